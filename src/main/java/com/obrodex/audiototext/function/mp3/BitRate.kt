/*
 * Lists the MP3 bit rates on offer, each with its kbps value and a display label.
 */
package com.obrodex.audiototext.function.mp3

enum class BitRate(val kbps: Int, val label: String) {
    LowEst(48, "最低音质-48Kbps"),
    Low(96, "低音质-96Kbps"),
    Normal(128, "中音质-128Kbps"),
    High(192, "高音质-192Kbps"),
    Higher(256, "超高音质-256Kbps"),
    Highest(320, "最高音质-320Kbps");
}
