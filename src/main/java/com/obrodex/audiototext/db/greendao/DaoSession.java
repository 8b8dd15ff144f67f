/*
 * Builds one GreenDao session over the shared database, giving each of the seven entity types its
 * own DAO. The constructor copies every DaoConfig from the map DaoMaster filled, attaches an
 * identity scope of the requested type, builds the DAO on that copy and registers it under its
 * entity class. The getters return these same DAO objects for the session's lifetime, and clear
 * empties every cache at once.
 */
package com.obrodex.audiototext.db.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.obrodex.audiototext.data.items.FileExtItem;
import com.obrodex.audiototext.data.items.FileItem;
import com.obrodex.audiototext.data.items.MusicBean;
import com.obrodex.audiototext.data.items.ShotVoiceBean;
import com.obrodex.audiototext.data.items.VoiceMemberListBean;
import com.obrodex.audiototext.network.beans.TransHistoryBean;
import com.obrodex.audiototext.runc.file.scan.FileInfo;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies, so each session's identity cache is separate from other sessions built
     * from the same DaoMaster.
     */
    private final DaoConfig fileExtItemDaoConfig;
    private final DaoConfig fileItemDaoConfig;
    private final DaoConfig musicBeanDaoConfig;
    private final DaoConfig shotVoiceBeanDaoConfig;
    private final DaoConfig voiceMemberListBeanDaoConfig;
    private final DaoConfig scanFileBeanDaoConfig;
    private final DaoConfig transHistoryBeanDaoConfig;

    private final FileExtItemDao fileExtItemDao;
    private final FileItemDao fileItemDao;
    private final MusicBeanDao musicBeanDao;
    private final ShotVoiceBeanDao shotVoiceBeanDao;
    private final VoiceMemberListBeanDao voiceMemberListBeanDao;
    private final ScanFileBeanDao scanFileBeanDao;
    private final TransHistoryBeanDao transHistoryBeanDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // get returns null for a DAO class DaoMaster did not register, so the clone call throws
        // and no session is built; cloning leaves the master's config untouched when the scope is
        // attached.
        fileExtItemDaoConfig = daoConfigMap.get(FileExtItemDao.class).clone();
        fileExtItemDaoConfig.initIdentityScope(type);

        fileItemDaoConfig = daoConfigMap.get(FileItemDao.class).clone();
        fileItemDaoConfig.initIdentityScope(type);

        musicBeanDaoConfig = daoConfigMap.get(MusicBeanDao.class).clone();
        musicBeanDaoConfig.initIdentityScope(type);

        shotVoiceBeanDaoConfig = daoConfigMap.get(ShotVoiceBeanDao.class).clone();
        shotVoiceBeanDaoConfig.initIdentityScope(type);

        voiceMemberListBeanDaoConfig = daoConfigMap.get(VoiceMemberListBeanDao.class).clone();
        voiceMemberListBeanDaoConfig.initIdentityScope(type);

        scanFileBeanDaoConfig = daoConfigMap.get(ScanFileBeanDao.class).clone();
        scanFileBeanDaoConfig.initIdentityScope(type);

        transHistoryBeanDaoConfig = daoConfigMap.get(TransHistoryBeanDao.class).clone();
        transHistoryBeanDaoConfig.initIdentityScope(type);

        fileExtItemDao = new FileExtItemDao(fileExtItemDaoConfig, this);
        fileItemDao = new FileItemDao(fileItemDaoConfig, this);
        musicBeanDao = new MusicBeanDao(musicBeanDaoConfig, this);
        shotVoiceBeanDao = new ShotVoiceBeanDao(shotVoiceBeanDaoConfig, this);
        voiceMemberListBeanDao = new VoiceMemberListBeanDao(voiceMemberListBeanDaoConfig, this);
        scanFileBeanDao = new ScanFileBeanDao(scanFileBeanDaoConfig, this);
        transHistoryBeanDao = new TransHistoryBeanDao(transHistoryBeanDaoConfig, this);

        // Maps entity class to DAO so the session's generic insert, load and delete methods can
        // find the right DAO from an object's class.
        registerDao(FileExtItem.class, fileExtItemDao);
        registerDao(FileItem.class, fileItemDao);
        registerDao(MusicBean.class, musicBeanDao);
        registerDao(ShotVoiceBean.class, shotVoiceBeanDao);
        registerDao(VoiceMemberListBean.class, voiceMemberListBeanDao);
        // Scanned file entries use the FileInfo class, stored by the scan-file DAO; passing a
        // FileInfo to the session's generic methods reaches that table.
        registerDao(FileInfo.class, scanFileBeanDao);
        registerDao(TransHistoryBean.class, transHistoryBeanDao);
    }

    /**
     * Only the caches are emptied: rows in the database stay, and the next load by key reads them
     * again and returns new objects instead of ones the caller still holds.
     */
    public void clear() {
        fileExtItemDaoConfig.clearIdentityScope();
        fileItemDaoConfig.clearIdentityScope();
        musicBeanDaoConfig.clearIdentityScope();
        shotVoiceBeanDaoConfig.clearIdentityScope();
        voiceMemberListBeanDaoConfig.clearIdentityScope();
        scanFileBeanDaoConfig.clearIdentityScope();
        transHistoryBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Getters return the single DAO created in the constructor; calling one repeatedly gives the
     * same object.
     */
    public FileExtItemDao getFileExtItemDao() {
        return fileExtItemDao;
    }

    public FileItemDao getFileItemDao() {
        return fileItemDao;
    }

    public MusicBeanDao getMusicBeanDao() {
        return musicBeanDao;
    }

    public ShotVoiceBeanDao getShotVoiceBeanDao() {
        return shotVoiceBeanDao;
    }

    public VoiceMemberListBeanDao getVoiceMemberListBeanDao() {
        return voiceMemberListBeanDao;
    }

    public ScanFileBeanDao getScanFileBeanDao() {
        return scanFileBeanDao;
    }

    public TransHistoryBeanDao getTransHistoryBeanDao() {
        return transHistoryBeanDao;
    }

}
