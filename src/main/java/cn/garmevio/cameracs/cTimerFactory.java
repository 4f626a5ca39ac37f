package cn.garmevio.cameracs;

import cn.garmevio.BabyCamera.TimerFactory;

/**
 * The camera's name for TimerFactory: setTimer, killTimer and OnTimerListener come from it.
 */
public class cTimerFactory extends TimerFactory
{
}
