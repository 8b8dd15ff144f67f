package com.fenvavan.data;

public class ActivityArgs {

}
