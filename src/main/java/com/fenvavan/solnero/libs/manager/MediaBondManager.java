package com.fenvavan.solnero.libs.manager;

public class MediaBondManager {
    public interface VideoManagerCallback {}
}
