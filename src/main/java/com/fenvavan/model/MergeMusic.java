package com.fenvavan.model;

public class MergeMusic {

}
