/*
 * Keeps a list of voice members in a greenDAO table, each row holding one member as Gson JSON plus
 * the time it was stored. addVoiceMember decodes every row to find one with the same id, deletes
 * it, then inserts a new row stamped with the current time, so re-adding a member moves it to the
 * end. getAllVoiceMember decodes all rows in ascending add-time order. One lazily built instance
 * holds the DAO and the shared Gson.
 */
package com.obrodex.audiototext.db.utils;

import org.greenrobot.greendao.query.QueryBuilder;

import com.google.gson.Gson;
import com.obrodex.audiototext.data.items.VoiceMemberListBean;
import com.obrodex.audiototext.db.GreenDaoDbManager;
import com.obrodex.audiototext.db.greendao.VoiceMemberListBeanDao;
import com.obrodex.audiototext.v120.bean.NewVoiceMember;

import java.util.ArrayList;
import java.util.List;

public class VoiceMemberListDbUtil {

    private VoiceMemberListBeanDao beanDao;
    private static VoiceMemberListDbUtil instance;
    /**
     * Static, yet set only in the private constructor, so it exists only once getInstance has run.
     */
    private static Gson gson;

    private VoiceMemberListDbUtil() {
        beanDao = GreenDaoDbManager.getInstance().getDaoSession().getVoiceMemberListBeanDao();
        gson = new Gson();
    }

    public static VoiceMemberListDbUtil getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each building an instance.
        if (instance == null) {
            synchronized (VoiceMemberListDbUtil.class) {
                if (instance == null)
                    instance = new VoiceMemberListDbUtil();
            }
        }
        return instance;
    }

    //添加或替换用户数据
    public void addVoiceMember(NewVoiceMember member) {
        List<VoiceMemberListBean> voiceMemberBean = getAllVoiceMemberBean();
        if (voiceMemberBean.size() > 0) {
            for (VoiceMemberListBean bean : voiceMemberBean) {
                // Ids sit inside the JSON, so each add parses every stored row to compare them.
                NewVoiceMember m = gson.fromJson(bean.getNewVoiceMember(),NewVoiceMember.class);
                if (m.getId().equals(member.getId())) {
                    //删除旧数据
                    deleteVoiceMember(bean);
                    // Only the first matching row is removed.
                    break;
                }
            }
        }
        VoiceMemberListBean bean = new VoiceMemberListBean();
        bean.setNewVoiceMember(gson.toJson(member));
        bean.setAddTime(System.currentTimeMillis());
        beanDao.insertOrReplace(bean);
    }

    //删除用户数据
    public void deleteVoiceMember(VoiceMemberListBean bean) {
        beanDao.delete(bean);
    }

    public List<NewVoiceMember> getAllVoiceMember() {
        List<VoiceMemberListBean> voiceMemberBean = getAllVoiceMemberBean();
        List<NewVoiceMember> newVoiceMembers = new ArrayList<>();
        if (voiceMemberBean.size() > 0) {
            for (VoiceMemberListBean bean : voiceMemberBean) {
                NewVoiceMember m = gson.fromJson(bean.getNewVoiceMember(),NewVoiceMember.class);
                newVoiceMembers.add(m);
            }
        }
        return newVoiceMembers;
    }

    public List<VoiceMemberListBean> getAllVoiceMemberBean() {
        QueryBuilder<VoiceMemberListBean> query = beanDao.queryBuilder();
        // ordered by the time the member was added
        query.orderAsc(VoiceMemberListBeanDao.Properties.AddTime);
        // Rows stored at times 300, 100 and 200 come back as 100, 200, 300.
        return query.list();
    }

}
