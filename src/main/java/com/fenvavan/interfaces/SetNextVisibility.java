package com.fenvavan.interfaces;

public interface SetNextVisibility {

}
