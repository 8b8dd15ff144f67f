/*
 * Holds one clip's source path, destination path, start time and end time. All four are set once
 * in the constructor and only read through getters. toString joins the four with labels but no
 * separators.
 */
package com.obrodex.audiototext.ui.main.util.clip;

public class ClipSegment {

	private String srcPath;

	private String destPath;

	private long startTime;

	private long endTime;

	public ClipSegment(String srcPath, String destPath, long startTime, long endTime) {
		this.srcPath = srcPath;
		this.destPath = destPath;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public String getDestPath() {
		return destPath;
	}

	public long getStartTime() {
		return startTime;
	}

	public String getSrcPath() {
		return srcPath;
	}

	@Override
	public String toString() {
		return "srcFilePath:" + srcPath + "destFilePath:" + destPath + "startTime:" + startTime + "endTime:" + endTime;
	}

	public long getEndTime() {
		return endTime;
	}
}
