/*
 * Turns a FuncTools value into a small case number for a switch. The table is indexed by ordinal,
 * and each listed tool gets a number from 1 to 24 in the order of the assignments below. For
 * example, the slot at AudioCrop's ordinal holds 7, so a switch on it reaches case 7.
 */
package com.lordatia.audiototext.ui.tools;

import com.obrodex.audiototext.v120.bean.FuncTools;

/**
 * FuncTools 的 switch 序号映射表
 */
public final class FuncToolsSwitchMap {
    /**
     * One slot per FuncTools constant, so indexing with any ordinal stays inside the array; slots
     * left unset hold 0, which no case uses.
     */
    public static final int[] $SwitchMap$com$obrodex$audiototext$v120$bean$FuncTools = new int[FuncTools.values().length];

    static {
        // The numbers follow this list, not the enum's declared order: Video2Audio gets 1 whatever
        // its ordinal is.
        $SwitchMap$com$obrodex$audiototext$v120$bean$FuncTools[FuncTools.Video2Audio.ordinal()] = 1;
        $SwitchMap$com$obrodex$audiototext$v120$bean$FuncTools[FuncTools.Words2Audio.ordinal()] = 2;
        $SwitchMap$com$obrodex$audiototext$v120$bean$FuncTools[FuncTools.Image2Audio.ordinal()] = 3;
        $SwitchMap$com$obrodex$audiototext$v120$bean$FuncTools[FuncTools.AudioTranslate.ordinal()] = 4;
        $SwitchMap$com$obrodex$audiototext$v120$bean$FuncTools[FuncTools.AudioFormatConvert.ordinal()] = 5;
        $SwitchMap$com$obrodex$audiototext$v120$bean$FuncTools[FuncTools.Video2Words.ordinal()] = 6;
        $SwitchMap$com$obrodex$audiototext$v120$bean$FuncTools[FuncTools.AudioCrop.ordinal()] = 7;
        $SwitchMap$com$obrodex$audiototext$v120$bean$FuncTools[FuncTools.AudioContact.ordinal()] = 8;
        $SwitchMap$com$obrodex$audiototext$v120$bean$FuncTools[FuncTools.AudioSplit.ordinal()] = 9;
        $SwitchMap$com$obrodex$audiototext$v120$bean$FuncTools[FuncTools.Record.ordinal()] = 10;
        $SwitchMap$com$obrodex$audiototext$v120$bean$FuncTools[FuncTools.RealTimeToWords.ordinal()] = 11;
        $SwitchMap$com$obrodex$audiototext$v120$bean$FuncTools[FuncTools.RecordExtractWord.ordinal()] = 12;
        $SwitchMap$com$obrodex$audiototext$v120$bean$FuncTools[FuncTools.Image2Words.ordinal()] = 13;
        $SwitchMap$com$obrodex$audiototext$v120$bean$FuncTools[FuncTools.Web2Words.ordinal()] = 14;
        $SwitchMap$com$obrodex$audiototext$v120$bean$FuncTools[FuncTools.TalkDubbing.ordinal()] = 15;
        $SwitchMap$com$obrodex$audiototext$v120$bean$FuncTools[FuncTools.MoreDubbing.ordinal()] = 16;
        $SwitchMap$com$obrodex$audiototext$v120$bean$FuncTools[FuncTools.AudioPitchShift.ordinal()] = 17;
        $SwitchMap$com$obrodex$audiototext$v120$bean$FuncTools[FuncTools.AudioFadeInOut.ordinal()] = 18;
        $SwitchMap$com$obrodex$audiototext$v120$bean$FuncTools[FuncTools.AudioChangeVoice.ordinal()] = 19;
        $SwitchMap$com$obrodex$audiototext$v120$bean$FuncTools[FuncTools.AudioCompress.ordinal()] = 20;
        $SwitchMap$com$obrodex$audiototext$v120$bean$FuncTools[FuncTools.AudioMix.ordinal()] = 21;
        $SwitchMap$com$obrodex$audiototext$v120$bean$FuncTools[FuncTools.AudioExtra.ordinal()] = 22;
        $SwitchMap$com$obrodex$audiototext$v120$bean$FuncTools[FuncTools.AudioSeparate.ordinal()] = 23;
        // Last entry; any FuncTools constant not assigned above keeps 0 and falls to a switch's
        // default branch.
        $SwitchMap$com$obrodex$audiototext$v120$bean$FuncTools[FuncTools.AudioCreate.ordinal()] = 24;
    }
}
