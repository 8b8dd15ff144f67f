/* Replaces com.alvaza.models.VideoConfig of the unserved media engine (its audio part). */
package com.alvaza.models;

public class VideoConfig extends AudioConfig {
}
