/*
 * STAND-IN for the Qualcomm camera framework's face type (a device class that only phones with
 * that camera stack have): a Camera.Face with the extra smile, blink, gaze and direction values
 * that such a camera would fill in. Here nothing fills them, so they read 0.
 */
package com.qualcomm.camera;

import android.hardware.Camera;

public class QCFace extends Camera.Face
{
	int smileDegree, smileScore, blinkDetected, faceRecognized, gazeAngle, upDownDirection;
	int leftRightDirection, rollDirection, leftEyeBlinkDegree, rightEyeBlinkDegree, leftRightGazeDegree, topBottomGazeDegree;

	public int getSmileDegree() { return smileDegree; }
	public int getSmileScore() { return smileScore; }
	public int getBlinkDetected() { return blinkDetected; }
	public int getFaceRecognized() { return faceRecognized; }
	public int getGazeAngle() { return gazeAngle; }
	public int getUpDownDirection() { return upDownDirection; }
	public int getLeftRightDirection() { return leftRightDirection; }
	public int getRollDirection() { return rollDirection; }
	public int getLeftEyeBlinkDegree() { return leftEyeBlinkDegree; }
	public int getRightEyeBlinkDegree() { return rightEyeBlinkDegree; }
	public int getLeftRightGazeDegree() { return leftRightGazeDegree; }
	public int getTopBottomGazeDegree() { return topBottomGazeDegree; }
}
