package com.fenvavan.solnero.vm;

public class PickingFileViewModel {
    public static class PickingViewModelFactory {}
    public interface ViewModeCallback {}
}
