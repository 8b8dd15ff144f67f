package com.fenvavan.solnero.vm.model;

public class TabViewUiModel {

}
