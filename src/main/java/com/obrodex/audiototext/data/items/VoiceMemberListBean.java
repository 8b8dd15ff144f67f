/*
 * Mutable record of one speaker entry holding a boxed id, an addTime value and a user-defined
 * name, with getters, setters and a toString that prints all three fields.
 */
package com.obrodex.audiototext.data.items;

//上传过的成员
public class VoiceMemberListBean {

    private Long id;
    /**
     * Boxed Long, so it can be null; callers unboxing it must check first.
     */
    private Long addTime;
    private String newVoiceMember;//user-defined speaker name

    public VoiceMemberListBean(Long id, Long addTime, String newVoiceMember) {
        this.id = id;
        this.addTime = addTime;
        this.newVoiceMember = newVoiceMember;
    }

    public Long getAddTime() {
        return addTime;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }

    public String getNewVoiceMember() {
        return newVoiceMember;
    }

    public void setNewVoiceMember(String newVoiceMember) {
        this.newVoiceMember = newVoiceMember;
    }


    @Override
    public String toString() {
        return "VoiceMemberListBean{" +
                "id=" + id +
                ", addTime=" + addTime +
                ", newVoiceMember='" + newVoiceMember + '\'' +
                '}';
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Leaves all three fields null.
     */
    public VoiceMemberListBean() {
    }
}
