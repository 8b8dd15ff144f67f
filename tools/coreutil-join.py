#!/usr/bin/env python3
"""Point imports of missing names at existing ones (coreutil joins; docs/coreutil-names.md). Usage: coreutil-join.py ROOT. Idempotent."""
import os, re, sys
ROOT = sys.argv[1] + '/src/main/java'
P = 'com.obrodex.audiototext.'
# (old, new, [(regex, repl)...], extra imports)
M = []
def j(old, new, mends=(), extra=()):
    M.append((P + old, new if new.startswith(('com.', 'androidx.')) else P + new, list(mends), [e if e.startswith('com.') else P + e for e in extra]))

LOG = 'util.AppLogger'
for o, a in [('util.LogUtil', 'LogUtil'), ('utils.LogUtil', 'LogUtil'), ('utils.LogUtils', 'LogUtils'), ('utils.LoggerUtils', 'LoggerUtils')]:
    j(o, LOG + ' as ' + a)
j('util.ClickUtil', 'util.ClickUtils as ClickUtil')
DLH = [(r'DialogLifecycleHelper\.DialogHelper\.', 'DialogHelper.'),
       (r'DialogLifecycleHelper\.ActivityHelper\.', 'ActivityHelper.'),
       (r'DialogLifecycleHelper\.show\(', 'DialogHelper.showDialogSafely('),
       (r'DialogLifecycleHelper\.', 'DialogHelper.')]
j('util.DialogLifecycleHelper', 'ext.view.DialogHelper', DLH, ['ext.view.ActivityHelper?'])
j('util.DialogLifecycleHelper.DialogHelper', 'ext.view.DialogHelper')
j('utils.dialog.DialogUtil', 'ext.view.DialogHelper', [(r'\bDialogUtil\.show\(', 'DialogHelper.showDialogSafely('), (r'\bDialogUtil\.dismiss\(', 'DialogHelper.dismissDialogSafely(')])
# files
FU = 'file.util.'
j('util.file.deleteExistingFile', FU + 'deleteExistingFile', [(r'([\w.]+)\.deleteExistingFile\(\)', r'deleteExistingFile(\1)')])
for o in ['util.file.getDurationMs', 'utils.common.getDurationMs', 'util.media.getDurationMs', 'ext.file.getDurationMs']:
    j(o, FU + 'getDurationMs', [(r'(?<![.\w])getDurationMs\(([\w.]+)\)', r'\1.getDurationMs()')])
for o in ['util.file.getFormatFilesSize', 'ext.file.getFormatFilesSize']:
    j(o, FU + 'getFormatFilesSize', [(r'(?<![.\w])getFormatFilesSize\(([\w.]+)\)', r'\1.getFormatFilesSize()')])
j('util.file.FileUtils', FU + 'getFormatFilesSize', [(r'\bFileUtils\.getFormatFilesSize\(([\w.]+)\)', r'\1.getFormatFilesSize()')])
j('util.file.getFormatFileSize', FU + 'getFormatFilesSize', [(r'(?<![.\w])getFormatFileSize\(([\w.]+)\)', r'\1.getFormatFilesSize()'), (r'(?<![.\w])getFormatFileSize\((File\([\w.]+\))\)', r'\1.getFormatFilesSize()')])
j('util.file.clearImportCache', FU + 'clearImportCache')
j('util.file.extensionLowCase', FU + 'extensionLowCase', [(r'\.extensionLowCase\b(?!\()', '.extensionLowCase()')])
j('util.file.getDurationSeconds', FU + 'getDurationSecond as getDurationSeconds')
for o in ['util.file.isFileSizeAndDurationAllowImport', 'utils.common.isFileSizeAndDurationAllowImport']:
    j(o, FU + 'isFileSizeAllowImport', [(r'(?<![.\w])isFileSizeAndDurationAllowImport\(([\w.]+), ', r'\1.isFileSizeAllowImport(')])
for n in ['isApe', 'isPcm', 'isSupportAudio', 'isSupportDocument', 'isSupportVideo', 'getSubFilePathList']:
    j('util.file.' + n, FU + n, [(r'(?<![.\w])%s\(([\w.]+)\)' % n, r'\1.%s()' % n)])
j('util.file.isFileSizeAllowImport', FU + 'isFileSizeAllowImport', [(r'(?<![.\w])isFileSizeAllowImport\((File\([\w.]+\))\)', r'\1.isFileSizeAllowImport()')])
j('util.file.getStorageFile', FU + 'getStorageFile')
j('util.file.formatFileSize', FU + 'formatFileSize')
j('util.file.getUniqueFile', FU + 'getUniqueFile', [(r'(?<![.\w])getUniqueFile\(([\w.]+), ', r'\1.getUniqueFile(')])
# view helpers
EV = 'ext.view.'
for o in ['util.view.clickWithTrigger', 'ext.view.ViewHelper.clickWithTrigger']:
    j(o, EV + 'clickWithTrigger')
j('ext.view.setClickWithTrigger', EV + 'clickWithTrigger as setClickWithTrigger')
j('util.ext.throttleClickWithTrigger', EV + 'clickWithTrigger as throttleClickWithTrigger')
j('ext.view.debouncedClickListener', EV + 'setOnDebouncedClickListener as debouncedClickListener')
j('util.ext.setOnDebouncedClickListener', EV + 'setOnDebouncedClickListener')
for n in ['util.ext.clickNoRepeat', 'util.ext.debounceClick', 'util.ext.throttleClick', 'util.ext.onDebouncedClick', 'utils.extension.clickSafe', 'util.view.setOnSingleClick', 'util.view.setOnSingleClickListener']:
    j(n, EV + 'setOnDebouncedClickListener as ' + n.split('.')[-1])
for o in ['util.view.setVisible', 'util.ext.setVisible']:
    j(o, EV + 'setVisible')
j('util.ext.setViewVisible', EV + 'setVisible as setViewVisible')
j('util.view.showOrGone', EV + 'setVisible as showOrGone')
for o in ['util.view.dismissDialogSafely', 'util.dialog.dismissDialogSafely']:
    j(o, EV + 'dismissDialogSafely')
for o in ['util.view.showDialogSafely', 'util.dialog.showDialogSafely']:
    j(o, EV + 'showDialogSafely')
for o in ['util.view.dismissSafely', 'util.ext.dismissSafe', 'util.ext.dismissSafely', 'utils.extension.dismissSafe']:
    j(o, EV + 'dismissDialogSafely as ' + o.split('.')[-1])
for o in ['util.ext.showSafe', 'util.ext.safeShow', 'utils.extension.showSafe']:
    j(o, EV + 'showDialogSafely as ' + o.split('.')[-1])
for o in ['util.ext.isActivityAlive', 'util.view.isActivityAlive']:
    j(o, EV + 'isActivityAlive')
j('util.ext.ActivityUtils', EV + 'ActivityHelper as ActivityUtils')
j('util.ext.nullToEmpty', EV + 'nullToEmpty')
j('util.ext.setEndSelection', EV + 'setEndSelection')
j('util.ext.hideFocusAndCursor', EV + 'hideFocusAndHideCursor as hideFocusAndCursor')
j('util.ext.showFocusAndCursor', EV + 'requestFocusAndShowCursor as showFocusAndCursor')
j('utils.extension.setHintByResource', EV + 'setSpecialHint as setHintByResource')
j('utils.extension.trimWordCount', EV + 'getTrimTextLength as trimWordCount')
# broadcasts
RB = 'runc.broadcast.'
for o in ['common.broadcast', 'common.broadcast.item', 'common.event.broadcast', 'core.broadcast.item']:
    j(o + '.sendCreateNewItemBroadcast', RB + 'sendCreateNewItemBroadcast')
j('common.event.broadcast.sendMoveToFolderBroadcast', RB + 'sendMoveToFolderBroadcast')
for o in ['common.broadcast.sender', 'helper.broadcast.sender', 'service.broadcast']:
    j(o + '.sendDeleteItemBroadcast', RB + 'sendDeleteItemBroadcast')
for o in ['common.broadcast.sender', 'service.notify.broadcast']:
    j(o + '.sendUpdateFileItemBroadcast', RB + 'sendUpdateFileItemBroadcast', [(r'([\w.]+)\.sendUpdateFileItemBroadcast\(\)', r'sendUpdateFileItemBroadcast(\1)')])
for o in ['core.broadcast.file', 'service.broadcast.filelist', 'service.event.broadcast']:
    j(o + '.sendUpdateFileListBroadcast', RB + 'sendUpdateFileListBroadcast')
j('core.broadcast.file.sendFileFragmentBroadcast', RB + 'sendFileFragmentBroadcast')
for o in ['core.broadcast.token', 'manager.login.broadcast', 'sdk.broadcast.token', 'service.broadcast.token']:
    j(o + '.refreshAliToken', RB + 'refreshAliToken')
for o in ['background.broadcast.looper', 'service.broadcast.looper']:
    j(o + '.sendBackgroundLooperStartBroadcast', RB + 'sendBackgroundLooperStartBroadcast')
j('tools.broadcast.audio.sendAudioDetailBroadcast', RB + 'sendAudioDetailBroadcast')
j('common.broadcast.BroadcastSender', RB + 'sendCreateNewItemBroadcast', [(r'\bBroadcastSender\.sendCreateNewItemBroadcast\(', 'sendCreateNewItemBroadcast(')])
for o, c in [('common.broadcast.file.FileListBroadcast', 'FileListBroadcast'), ('service.broadcast.FileListBroadcaster', 'FileListBroadcaster'), ('core.broadcast.FileListNotifier', 'FileListNotifier')]:
    j(o, RB + 'sendUpdateFileListBroadcast', [(r'\b%s\.sendUpdateFileListBroadcast\(' % c, 'sendUpdateFileListBroadcast(')])
j('core.broadcast.BroadcastHelper', RB + 'sendCreateNewItemBroadcast', [(r'\bBroadcastHelper\.sendCreateNewItemBroadcast\(', 'sendCreateNewItemBroadcast(')])
j('component.broadcast.BroadcastHelper', RB + 'sendDeleteItemBroadcast', [(r'\bBroadcastHelper\.sendDeleteItemBroadcast\(', 'sendDeleteItemBroadcast(')])
j('core.broadcast.AudioPageBroadcaster', RB + 'sendAudioDetailBroadcast', [(r'\bAudioPageBroadcaster\.sendAudioDetailBroadcast\(', 'sendAudioDetailBroadcast(')])
j('service.broadcast.token.TokenManager', RB + 'refreshAliToken', [(r'\bTokenManager\.refreshAliToken\(', 'refreshAliToken(')])
j('common.event.broadcast.pay.sendPayStatusBroadcast', RB + 'BroadcastSender', [(r'(?<![.\w])sendPayStatusBroadcast\(\)', 'BroadcastSender.sendPayStatusBroadcast()')])
for o in ['common.broadcast.local', 'common.event.broadcast', 'core.event.broadcast']:
    j(o + '.sendLocalBroadcastForContinueRecord', RB + 'sendLocalBroadCastForContinueRecord', [(r'(?<![.\w])sendLocalBroadcastForContinueRecord\(([\w@.]+)\)', r'\1.sendLocalBroadCastForContinueRecord()')])
# ffmpeg command builder
FF = [(r'\bFFmpegExUtil\.translateVideoToAudio\(', 'FFmpegCommands.buildFormatCommand('),
      (r'\bFFmpegExUtil\.mergePcmToMp3\(', 'FFmpegCommands.buildPcmToMp3Command('),
      (r'\bFFmpegExUtil\.concatAudio\(', 'FFmpegCommands.buildConcatCommand('),
      (r'\bFFmpegExUtil\.transformAudio\(', 'FFmpegCommands.buildToMp3Command('),
      (r'\bFFmpegExUtil\.', 'FFmpegCommands.')]
for o in ['common.ffmpeg', 'common.ffmpeg.util', 'media.ffmpeg.util', 'core.ffmpeg.util', 'core.media.ffmpeg']:
    j(o + '.FFmpegExUtil', 'runc.ffmpeg.FFmpegCommands', FF)
# app folders
AD = [(r'\bAppDirs\.FilePaths\.', 'FilePaths.'), (r'\bAppDirs\.', 'FilePaths.'), (r'\bFilePaths\.getMusicDir\(\)', 'FilePaths.musicDir()'),
      (r'\bFilePaths\.(musicDir|backgroundDir|srtDir|cameraDir)\b(?!\()', r'FilePaths.\1()')]
for o in ['common.file2.AppDirs.FilePaths', 'common.AppDirs', 'common.file2.AppDirs', 'common.storage.AppDirs', 'core.AppDirs', 'core.file.AppDirs', 'core.file2.AppDirs']:
    j(o, 'runc.file2.FilePaths', AD)
# media time
for n in ['millisToSeconds', 'millisFloatToSeconds', 'millisToBytes', 'millisToSecondsFloat', 'millisToSecondsInt', 'secondsToMillisFloat', 'secondsToMillisLong']:
    j('common.media.' + n, 'common.media.' + n)
for n in ['millisToSecondsFloat', 'secondsIntToMillis', 'transformTimeInt']:
    j('core.media.' + n, 'common.media.' + n)
j('media.time.secondsToMillisFloat', 'common.media.secondsToMillisFloat')
j('runc.media.MediaTime', 'common.media.MediaTime')
# permissions
for n in ['hasPermissions', 'hasPermissionsInApp']:
    j('common.permission.' + n, 'runc.permission.' + n)
# event bus
for o, a in [('core.eventbus.AppEventBus', 'AppEventBus'), ('core.eventbus.EventBusProvider', 'EventBusProvider'), ('core.eventbus.ViewEventBus', 'ViewEventBus'), ('bus.view.ViewEventBus', 'ViewEventBus'), ('eventbus.view.ViewEventBusProvider', 'ViewEventBusProvider'), ('core.service.AppService', 'AppService')]:
    j(o, 'eventbus.EventBus as ' + a, [('JAVA', r'\b%s\b' % a, 'EventBus')])
j('core.eventbus.event.ConvertDialogDismissEvent', 'eventbus2.SimpleEvent as ConvertDialogDismissEvent')
j('core.eventbus.event.DismissConvertDialogEvent', 'eventbus2.SimpleEvent as DismissConvertDialogEvent', [(r'\.post\(DismissConvertDialogEvent\(', '.postDialogDismiss(DismissConvertDialogEvent(')])

# round 2
j('core.result.status.ResultStatus', 'runc.share.ExportResult', [('JAVA', r'(?<![\w$])ResultStatus\b', 'ExportResult')])
j('common.dialog.limit.showImportLimitDialog', 'config.scene.catalog.showImportLimitDialog')
j('base.app.global.AppGlobal', 'cache.prefs.AppContext as AppGlobal')
j('service.StorageManager', 'runc.file2.FilePaths', [(r'\bStorageManager\.getRootPath\(\)', 'FilePaths.musicDir()')])
j('sdk.social.share.QQShareHelper', 'Fb3v.N3yu.share.QqShareHelper as QQShareHelper')
for n in ['formatDuration', 'formatMonthDayTime']:
    j('module.common.util.time.' + n, 'util.time.TimeUtils.' + n)
for o in ['common.system.audio', 'core.media.audio']:
    j(o + '.SystemAudioStatusManager', 'runc.audio.AudioDeviceState as SystemAudioStatusManager')
j('util.file.deletePcmFile', 'file.util.FileUtil.deletePcmFile')
j('core.file2.audioTagFilePath', 'runc.file2.createAudioTagFilePath', [(r'(?<![.\w])audioTagFilePath\(([\w.]+)\)', r'\1.createAudioTagFilePath()')])
j('core.file2.audioTrackFilePath', 'runc.file2.createAudioTrackFilePath', [(r'(?<![.\w])audioTrackFilePath\(\s*audioFile = ([\w.]+),\s*', r'\1.createAudioTrackFilePath(\n                ')])
j('core.file2.recognizeResultFilePath', 'runc.file2.createRecognizeResultFile', [(r'(?<![.\w])recognizeResultFilePath\(\s*file = ([\w.]+),\s*', r'\1.createRecognizeResultFile(\n                ')])

# round 3
RF = 'runc.file.'
j('common.file.loadBase64Image', RF + 'setImageBase64Url', [(r'(?<![.\w])loadBase64Image\(\s*([\w.]+),\s*', r'\1.setImageBase64Url(')])
j('common.file.loadImage', RF + 'setImageDefaultUrl as loadImage')
j('media.image.loadImage', RF + 'setImageDefaultUrl', [(r'(?<![.\w])loadImage\(([\w.]+), ', r'\1.setImageDefaultUrl(')])
for o in ['image.file.loadCircleHeadImage', 'runc.file.loadCircleHeadImage']:
    j(o, RF + 'setImageCircleUrl as loadCircleHeadImage')
j('util.audio.AudioLimitUtil', FU + 'getDurationMs', [(r'\bAudioLimitUtil\.getDuration\(([\w.]+)\)', r'\1.getDurationMs()'), (r'\bAudioLimitUtil\.isWithinLimit\(([\w.]+), ', r'\1.isFileSizeAllowImport(')], [FU + 'isFileSizeAllowImport'])

# round 4: senders with no receiver of their own are the list refresh
j('common.notify.broadcast.sendRenameFileBroadcast', RB + 'sendUpdateFileListBroadcast as sendRenameFileBroadcast')
j('service.cloud.broadcast.sendCloudSaveBroadcast', RB + 'sendUpdateFileListBroadcast as sendCloudSaveBroadcast')
j('common.event.broadcast.sendFileChangedBroadcast', RB + 'sendUpdateFileListBroadcast as sendFileChangedBroadcast')
j('common.event.broadcast.sendUpdateFileBroadcast', RB + 'sendUpdateFileListBroadcast as sendUpdateFileBroadcast')
j('service.broadcast.sender.BroadcastSender', RB + 'sendUpdateFileListBroadcast', [(r'\bBroadcastSender\.sendPrivateLinkBroadcast\(\)', 'sendUpdateFileListBroadcast()')])
j('common.event.user.UserInfoNotifier', RB + 'BroadcastSender', [(r'\bUserInfoNotifier\.notifyChanged\(\)', 'BroadcastSender.sendPayStatusBroadcast()')])
j('repo.api.pay.PayResultRepository', 'pay.PayResultLoader as PayResultRepository')

# round 5
j('runc.media.MediaTimeKt', 'common.media.millisToSecondsInt', [(r'\bMediaTimeKt\.millisToSecondsInt\(', 'millisToSecondsInt(')])
j('runc.media.PlaybackListener', 'runc.media.PlaybackController')
j('function.media.millisFloatToSeconds', 'common.media.millisFloatToSeconds')
for o in ['runc.AppDirs', 'runc.file2.AppDirs']:
    j(o, 'runc.file2.FilePaths', AD)
j('runc.event.broadcast.sendDeleteItemBroadcast', RB + 'sendDeleteItemBroadcast')
j('file.util.FileUtils', FU + 'getFormatFilesSize', [(r'\bFileUtils\.getFormatFilesSize\(([\w.]+)\)', r'\1.getFormatFilesSize()')])
j('file.util.isFileSizeAndDurationAllowImport', FU + 'isFileSizeAllowImport', [(r'(?<![.\w])isFileSizeAndDurationAllowImport\(([\w.]+), ', r'\1.isFileSizeAllowImport(')])
j('function.image.glide.GlideImageLoader', 'function.image.glide.BannerGlideLoader', [(r'\bGlideImageLoader\(\)', 'BannerGlideLoader()')])
RL = 'core.record.listener.RecordEventListener'
for o in ['module.recorder.listener.RecordEventListener', 'recorder.core.listener.RecordEventListener', 'runc.recorder.callback.RecordEventListener']:
    j(o, RL)
j('core.recorder.listener.RecorderEventListener', RL + ' as RecorderEventListener')
j('common.fileType.RecordListeners', RL, [(r'\bRecordListeners\.RecordEventListener\b', 'RecordEventListener')])
j('runc.recorder.state.RecordStatus', 'core.record.state.RecordStatus')

# round 6
j('core.broadcast.extra.getFileExtItemExtra', RB + 'getFileExtItemExtra')
j('common.data.broadcast.sendUpdateFileItemBroadcast', RB + 'sendUpdateFileItemBroadcast', [(r'([\w.]+)\.sendUpdateFileItemBroadcast\(\)', r'sendUpdateFileItemBroadcast(\1)')])
j('core.network.NetworkUtil', 'network.NetworkUtils as NetworkUtil')
j('ui.audio.util.time.AudioTimeFormatUtil', 'util.time.TimeUtils as AudioTimeFormatUtil')
j('widget.menu.file.FileMenu', 'ui.filemanager.FileManagerPopup', [('JAVA', r'(?<![\w$])FileMenu\.Action\b', 'FileManagerPopup.FileManagerMenuType')])
j('view.popup.file.FileMenuPopup', 'ui.filemanager.FileManagerPopup', [('JAVA', r'(?<![\w$])FileMenuPopup\.MenuItem\b', 'FileManagerPopup.FileManagerMenuType')])
j('remote.response.state.ResponseState', 'runc.share.ExportResult', [('JAVA', r'(?<![\w$])ResponseState\b', 'ExportResult')])

# round 7
j('common.statistic.event.trackFileTask', 'tracking.trackHdEventFile as trackFileTask')
j('component.config.BuildConfigUtil', 'runc.channel.GoogleBuildCheck', [(r'\bBuildConfigUtil\.isGooglePlay\(\)', 'GoogleBuildCheck.isGoogleBuild()')])
j('component.file.FileExtItemParser', RB + 'getFileExtItemExtra', [(r'\bFileExtItemParser\.parse\(', 'getFileExtItemExtra(')])

# round 8
SC = 'function.channel.shortcut.PackageUtil'
j('common.util.shortcut.reportShortcutLaunch', SC, [(r'(?<![.\w])reportShortcutLaunch\(', 'PackageUtil.onLauncherActivityStartShortCut(')])
j('common.helper.shortcut.ShortcutHelper', SC, [(r'\bShortcutHelper\.handle\(', 'PackageUtil.onLauncherActivityStartShortCut(')])

# round 9
j('common.statistic.track.TrackUtils', 'tracking.trackHdEventFile', [(r'\bTrackUtils\.trackListFileEvent\(\s*(\w+),\s*', r'\1.trackHdEventFile(\n                            ')])

# round 10: the one progress source the main screens listen for
j('core.base.progress.source.ProgressRequest', 'cloud.upload.CloudUploadTaskModel as ProgressRequest')
j('module.main.dialog.progress.ProgressDialogSource', 'cloud.upload.CloudUploadTaskModel as ProgressDialogSource')

# round 11: recorder writers
for n in ['PcmCacheThread', 'WavEncodeThread']:
    j('runc.recorder.encode.' + n, 'core.record.writer.' + n)
j('core.record.writer.Mp3EncodeThread', 'runc.recorder.encode.Mp3EncodeThread')

# round 12
j('cache.prefs.AppSettings', 'cache.prefs.AppPreferences', [('JAVA', r'\bAppSettings\b', 'AppPreferences')])

# round 13: a language's name from its text id, as the scene picker shows it
j('util.LanguageHelper', 'util.ResourceStrings', [(r'\bLanguageHelper\.getLanguageName\(', 'ResourceStrings.localize(')])

# round 14
for o in ['config.file2.AppDirs', 'config.AppDirs']:
    j(o, 'runc.file2.FilePaths', AD)

def imp_re(fq):
    return re.compile(r'^import\s+' + re.escape(fq) + r'[ \t]*;?[ \t]*$', re.M)

changed = {}
for dp, dn, fn in os.walk(ROOT):
    for f in fn:
        if not f.endswith(('.kt', '.java')):
            continue
        path = os.path.join(dp, f)
        src = open(path, encoding='utf-8').read()
        orig = src
        java = f.endswith('.java')
        for old, new, mends, extra in M:
            r = imp_re(old)
            if not r.search(src):
                continue
            if old == new:
                continue
            alias = None
            target = new
            if ' as ' in new:
                target, alias = new.split(' as ')
            if java and alias:
                line = 'import %s;' % target
            else:
                line = 'import %s%s' % (new, ';' if java else '')
            existing = imp_re(target).search(src) if not alias else re.search(r'^import\s+' + re.escape(new) + r'[ \t]*$', src, re.M)
            if existing:
                src = re.compile(r'^import\s+' + re.escape(old) + r'\s*;?[ \t]*\n', re.M).sub('', src, count=1)
            else:
                src = r.sub(line, src, count=1)
            for m in mends:
                if m[0] == 'JAVA':
                    if java:
                        src = re.sub(m[1], m[2], src.split('\n', 0)[0]) if False else re.sub(r'(?m)^(?!import |package )(.*)$', lambda mm: re.sub(m[1], m[2], mm.group(0)), src)
                    continue
                # mend calls only: the import lines stay as they are
                last = list(re.finditer(r'^import .*$', src, re.M))
                cut = last[-1].end() if last else 0
                src = src[:cut] + re.sub(m[0], m[1], src[cut:])
            for e in extra:
                opt = e.endswith('?')
                e = e.rstrip('?')
                simple = e.split('.')[-1]
                if opt and not re.search(r'\b%s\.' % simple, src.split('\nimport ')[-1]):
                    continue
                if not imp_re(e).search(src):
                    src = re.sub(r'^(import .*)$', lambda mm: mm.group(1) + '\nimport %s%s' % (e, ';' if java else ''), src, count=1, flags=re.M)
        if src != orig:
            # drop blank lines left where an import was removed
            open(path, 'w', encoding='utf-8').write(src)
            changed[path] = 1
print(len(changed), 'files changed')
for p in sorted(changed):
    print(p[len(ROOT) + 1:])

# Member names that differ on the ext.view objects (the import is already right): mend the calls.
MEMBER = [
    ('ext.view.DialogHelper', [(r'\bDialogHelper\.(dismiss|dismissSafely)\(', 'DialogHelper.dismissDialogSafely('),
                               (r'\bDialogHelper\.showSafely\(', 'DialogHelper.showDialogSafely('),
                               (r'\bDialogHelper\.fixSoftInputMode\(this\)', 'fixBugEditTextDialogUnShow()')],
     {'fixBugEditTextDialogUnShow()': 'ext.view.fixBugEditTextDialogUnShow'}),
    ('runc.broadcast.BroadcastSender', [(r'\bBroadcastSender\.instance\.', 'BroadcastSender.'),
                                        (r'\bBroadcastSender\.send\(([\w@.]+)\)', r'\1.sendLocalBroadCastForContinueRecord()')],
     {'.sendLocalBroadCastForContinueRecord()': 'runc.broadcast.sendLocalBroadCastForContinueRecord'}),
    ('ext.view.ActivityHelper', [(r'\bActivityHelper\.isAlive\(', 'ActivityHelper.isActivityAlive('),
                                 (r'\bActivityHelper\.isNetworkAvailable\(([\w@.]+)\)', r'\1.isNetworkAvailable')],
     {'.isNetworkAvailable': 'ext.view.isNetworkAvailable'}),
]
mchanged = []
for dp, dn, fn in os.walk(ROOT):
    for f in fn:
        if not f.endswith('.kt'):
            continue
        path = os.path.join(dp, f)
        src = open(path, encoding='utf-8').read()
        orig = src
        for cls, mends, needs in MEMBER:
            if not imp_re(P + cls).search(src):
                continue
            for a, b in mends:
                src = re.sub(a, b, src)
            for marker, imp in needs.items():
                if marker in src and src != orig and not imp_re(P + imp).search(src):
                    src = re.sub(r'^(import .*)$', lambda mm: mm.group(1) + '\nimport ' + P + imp, src, count=1, flags=re.M)
        if src != orig:
            open(path, 'w', encoding='utf-8').write(src)
            mchanged.append(path[len(ROOT) + 1:])
print(len(mchanged), 'member calls mended in', ' '.join(mchanged))
