package com.eldaro.audiotofile.config;

public class ServiceInfo {

}
