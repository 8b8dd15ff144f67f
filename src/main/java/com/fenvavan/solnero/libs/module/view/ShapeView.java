package com.fenvavan.solnero.libs.module.view;

public class ShapeView {

}
