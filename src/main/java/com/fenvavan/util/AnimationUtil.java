package com.fenvavan.util;

public class AnimationUtil {
    public interface AnimationComplete {}
}
