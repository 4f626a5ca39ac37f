/*
 * Reads and writes vendor-specific Camera.Parameters keys for HDR and AE bracketing, for zero
 * shutter lag (through the numeric camera-mode key) and for face detection, and reads extended
 * face fields from QCFace objects. Supported-value lists come from the key name plus "-values",
 * split on commas by split, and a null list means the feature is absent. setCameraDevices must run
 * first: it stores the camera that isQCameraExtensionSupported queries and sets the face-support
 * flag that gates every face getter. setZSLMode also records its value in zslStatus, which
 * isZSLMode and isZSLSwiched compare against.
 */
package com.qualcomm.hareware;

import android.hardware.Camera;
import android.os.SystemProperties;
import android.util.Log;

import com.qualcomm.camera.QCFace;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class QCameraExtension {
    private static final String TAG = "QCameraExtension";

    public static final String AE_BRACKET_HDR = "HDR";
    public static final String AE_BRACKET = "AE-Bracket";
    public static final String AE_BRACKET_HDR_OFF = "Off";
    public static final String ZSL_ON = "on";
    public static final String ZSL_OFF = "off";
    public static final String FACE_DETECTION_ON = "on";
    public static final String FACE_DETECTION_OFF = "off";

    /**
     * Upper bound on camera-mode entries; getSupportedZSLMode returns null for longer lists.
     */
    private static final int CAMERAMODENUM = 2;//ZSL & non_ZSL
    /**
     * Last value passed to setZSLMode, stored exactly as given; it starts as "off".
     */
    private String zslStatus = "off";//record zsl status
    /**
     * Gates getFaceValue; set by setCameraDevices and cleared by unInitialize.
     */
    private boolean mFaceSupported = false;
    private Camera mCameraDevice = null;

    private static final String KEY_AE_BRACKET_HDR = "ae-bracket-hdr";
    private static final String KEY_FACE_DETECTION = "face-detection";
    private static final String KEY_CAMERA_MODE = "camera-mode";
    private static final String SUPPORTED_VALUES_SUFFIX = "-values";

    public QCameraExtension(){
        mFaceSupported = false;
    }

    /**
     * Drops any stored camera but leaves mFaceSupported as it was; always returns 0.
     */
    public int initialize() {
        mCameraDevice = null;
        return 0;
    }

    public int unInitialize() {
        mCameraDevice = null;
        mFaceSupported = false;
        return 0;
    }

    public int setCameraDevices(Camera camera) {
        if (camera == null) {
            return -1;
        }
        mCameraDevice = camera;
        List<String> supportedMode = getSupportedFaceDetectionModes(mCameraDevice.getParameters());
        // Face detection counts as supported only when more than one mode is listed, e.g. "off,on"
        // gives 2 entries and true, while "off" alone gives false.
        mFaceSupported = (supportedMode == null || supportedMode.size() <= 1) ? false : true;
        return 0;
    }

    public boolean isQCameraExtensionSupported() {
        boolean ret = false;
        if (mCameraDevice != null) {
            Camera.Parameters params = mCameraDevice.getParameters();
            // Any one of the three supported-value keys being present with at least one token is
            // enough; without a stored camera the answer is false.
            if (getSupportedFaceDetectionModes(params) != null
                || getSupportedHDRMode(params) != null
                || getSupportedZSLMode(params) != null) {
                ret = true;
            }
        }
        return ret;
    }

    public String getHDRMode(Camera.Parameters params) {
        if (params == null) return null;
        return params.get(KEY_AE_BRACKET_HDR);
    }

    public void setHDRMode(Camera.Parameters Params, String value) {
        if (Params == null || value == null) return;
        Params.set(KEY_AE_BRACKET_HDR, value);
        // HDR sets two snaps per shutter and OFF sets one, matched ignoring case; any other value,
        // such as AE-Bracket, leaves the snap count for setCaptureBurstExposures to set.
        if(value.equalsIgnoreCase("HDR")) {
            Params.set("num-snaps-per-shutter","2");
        } else if(value.equalsIgnoreCase("OFF")) {
            Params.set("num-snaps-per-shutter","1");
        }

    }

    public List<String> getSupportedHDRMode(Camera.Parameters params) {
        if (params == null) return null;
        String str = params.get(KEY_AE_BRACKET_HDR + SUPPORTED_VALUES_SUFFIX);
        return split(str);
    }

    public void setCaptureBurstExposures(Camera.Parameters params, String exposure) {
        if (params == null || exposure == null) return;
        // Acts only when the stored bracketing mode is already AE-Bracket, so setHDRMode with
        // AE_BRACKET must come first. The snap count is the number of comma-separated exposures,
        // e.g. "-6,0,6" gives "3".
        if(AE_BRACKET.equalsIgnoreCase(params.get(KEY_AE_BRACKET_HDR))) {
            String burst_exp = exposure;
            String snap_num = "";
            Log.i(TAG, "capture-burst-exposures = " + burst_exp);
            if(burst_exp != null && burst_exp.length() > 0) {
                params.set("capture-burst-exposures", burst_exp);
            }
            // An empty string skips capture-burst-exposures but still splits into one element, so
            // the snap count becomes "1".
            if(burst_exp != null) {
                String[] split_values = burst_exp.split(",");
                if(split_values != null ){
                    snap_num = snap_num + split_values.length;
                    Log.i(TAG, "num-snaps-per-shutter = " + snap_num);
                    params.set("num-snaps-per-shutter", snap_num);
                }
            }
        }
    }

    public int getSnapNumber(Camera.Parameters params) {
        int ret = 0;
        if (params == null) return 0;
        // A non-empty persist.camera.snapshot.number system property overrides the parameters
        // value; Integer.parseInt throws NumberFormatException if the property is not a number.
        String str = SystemProperties.get("persist.camera.snapshot.number","");
        if (str != null && str.length() > 0) {
            Log.i(TAG, " Reading maximum no of snapshots = "+ Integer.parseInt(str)+"from properties");
            ret = Integer.parseInt(str);
        } else {
            ret = params.getInt("num-snaps-per-shutter");
        }
        return ret;
    }

    public String getZSLMode(Camera.Parameters params) {
       if (params == null) return null;
       String str = null;
       // camera-mode 1 maps to on and 0 to off; any other number yields null.
       int cameraMode = params.getInt(KEY_CAMERA_MODE);
       if (cameraMode == 1) {
           str = ZSL_ON;
       } else if (cameraMode == 0) {
           str = ZSL_OFF;
       }
       return str;
    }

    public void setZSLMode(Camera.Parameters params, String value) {
       if (params == null || value == null) return;
       int cameraMode;
       // Only the exact lowercase "on" selects mode 1, and anything else, including "ON", selects
       // mode 0. zslStatus still keeps the raw string, so after "ON" isZSLMode is false and
       // isZSLSwiched("on") is also false.
       if (value.equals(ZSL_ON)) {
           cameraMode = 1;
       } else {
           cameraMode = 0; /* non-ZSL mode */
       }
       params.set(KEY_CAMERA_MODE, cameraMode);
       zslStatus = value;
    }

    public List<String> getSupportedZSLMode(Camera.Parameters params) {
        if (params == null) return null;
        String str = params.get(KEY_CAMERA_MODE + SUPPORTED_VALUES_SUFFIX);
        List<String> cameraModeList = split(str);
        // A missing key or one with no tokens means ZSL is reported as unsupported.
        if(cameraModeList == null||cameraModeList.size()==0){
            return null;
        }
        if(cameraModeList.size() > CAMERAMODENUM){
            Log.e(TAG, "getZSLMode cameraModeList size is " + cameraModeList.size());
            return null;
        }
        List<String> ZSLModeList = new ArrayList();
        // "1" (ignoring case) becomes on and every other entry becomes off, so "0,1" gives [off,
        // on].
        for(int i=0;i<cameraModeList.size();i++){
            if(cameraModeList.get(i).compareToIgnoreCase("1")==0)
                ZSLModeList.add(ZSL_ON);
            else
                ZSLModeList.add(ZSL_OFF);
        }
        return ZSLModeList;
    }

    public boolean isZSLSwiched(String value){
        // True when value differs from the last setZSLMode value, ignoring case; a null value also
        // gives true.
        return !(zslStatus.equalsIgnoreCase(value));
    }

    public boolean isZSLMode(){
        return (zslStatus.equals(ZSL_ON));
    }

    public void setFaceDetectionMode(Camera.Parameters params, String value) {
       // Stores value as given, without checking it against getSupportedFaceDetectionModes.
       if (params == null) return;
       params.set(KEY_FACE_DETECTION, value);
    }

    public String getFaceDetectionMode(Camera.Parameters params) {
       if (params == null) return null;
       return params.get(KEY_FACE_DETECTION);
    }

    public List<String> getSupportedFaceDetectionModes(Camera.Parameters params) {
       if (params == null) return null;
       String str = params.get(KEY_FACE_DETECTION + SUPPORTED_VALUES_SUFFIX);
       return split(str);
    }

    /**
     * Selects which QCFace getter getFaceValue calls; each public face getter passes one constant.
     */
    private enum faceDetectType {
        SMILEDGREE,
        SMILESCORE,
        BLINKDETECTED,
        FACERECOGNIZED,
        GAZEANGLE,
        UPDOWNDIR,
        LEFTRIGHTDIR,
        ROLLDIR,
        LEYEBLINK,
        REYEBLINK,
        LEFTRIGHTGAZE,
        TOPBOTTOMGAZE;
    }

    /**
     * Like every getter below, returns 0 when setCameraDevices did not find face detection
     * supported or when the face is not a QCFace.
     */
    public int getSmileDegree(Camera.Face value) {
        return getFaceValue(value, faceDetectType.SMILEDGREE);
    }

    public int getSmileScore(Camera.Face value) {
        return getFaceValue(value, faceDetectType.SMILESCORE);
    }

    public int getBlinkDetected(Camera.Face value) {
        return getFaceValue(value, faceDetectType.BLINKDETECTED);
    }

    public int getFaceRecognized(Camera.Face value) {
        return getFaceValue(value, faceDetectType.FACERECOGNIZED);
    }

    public int getGazeAngle(Camera.Face value) {
        return getFaceValue(value, faceDetectType.GAZEANGLE);
    }

    public int getUpDownDirection(Camera.Face value) {
        return getFaceValue(value, faceDetectType.UPDOWNDIR);
    }

    public int getLeftRightDirection(Camera.Face value) {
        return getFaceValue(value, faceDetectType.LEFTRIGHTDIR);
    }

    public int getRollDirection(Camera.Face value) {
        return getFaceValue(value, faceDetectType.ROLLDIR);
    }

    public int getLeftEyeBlinkDegree(Camera.Face value) {
        return getFaceValue(value, faceDetectType.LEYEBLINK);
    }

    public int getRightEyeBlinkDegree(Camera.Face value) {
        return getFaceValue(value, faceDetectType.REYEBLINK);
    }

    public int getLeftRightGazeDegree(Camera.Face value) {
        return getFaceValue(value, faceDetectType.LEFTRIGHTGAZE);
    }

    public int getTopBottomGazeDegree(Camera.Face value) {
        return getFaceValue(value, faceDetectType.TOPBOTTOMGAZE);
    }

    /**
     * StringTokenizer skips empty tokens, so "off,,on" gives [off, on], and surrounding spaces are
     * kept, so "off, on" gives "off" and " on". A null string, or one with no tokens such as "" or
     * ",", returns null rather than an empty list, and callers read that as unsupported.
     */
    private ArrayList<String> split(String str) {
        if (str == null) return null;
        StringTokenizer tokenizer = new StringTokenizer(str, ",");
        ArrayList<String> substrings = new ArrayList();
        while (tokenizer.hasMoreElements()) {
            substrings.add(tokenizer.nextToken());
        }
        if(substrings.size()==0){
            return null;
        }
        return substrings;
    }

    /**
     * Uses the same tokenizing rules as split, but each token goes through Integer.parseInt, which
     * throws NumberFormatException on a non-numeric token such as " 3" with its leading space.
     */
    private ArrayList<Integer> splitInt(String str) {
        if (str == null) return null;

        StringTokenizer tokenizer = new StringTokenizer(str, ",");
        ArrayList<Integer> substrings = new ArrayList();
        while (tokenizer.hasMoreElements()) {
            String token = tokenizer.nextToken();
            substrings.add(Integer.parseInt(token));
        }
        if(substrings.size()==0){
            return null;
        }
        return substrings;
    }


    private int getFaceValue(Camera.Face value, faceDetectType type) {
        int degree = 0;
        // Both checks must pass; a plain Camera.Face, or any face before setCameraDevices has
        // found support, leaves the result at 0.
        if (mFaceSupported && value instanceof QCFace) {
            QCFace face = (QCFace) value;
            switch(type){
            case SMILEDGREE:
                degree = face.getSmileDegree();
                break;
            case SMILESCORE:
                degree = face.getSmileScore();
                break;
            case BLINKDETECTED:
                degree = face.getBlinkDetected();
                break;
            case FACERECOGNIZED:
                degree = face.getFaceRecognized();
                break;
            case GAZEANGLE:
                degree = face.getGazeAngle();
                break;
            case UPDOWNDIR:
                degree = face.getUpDownDirection();
                break;
            case LEFTRIGHTDIR:
                degree = face.getLeftRightDirection();
                break;
            case ROLLDIR:
                degree = face.getRollDirection();
                break;
            case LEYEBLINK:
                degree = face.getLeftEyeBlinkDegree();
                break;
            case REYEBLINK:
                degree = face.getRightEyeBlinkDegree();
                break;
            case LEFTRIGHTGAZE:
                degree = face.getLeftRightGazeDegree();
                break;
            case TOPBOTTOMGAZE:
                degree = face.getTopBottomGazeDegree();
                break;
            default:
                break;
            }
        }
        return degree;
    }

    }
