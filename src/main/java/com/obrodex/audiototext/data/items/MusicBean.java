/*
 * Holds an id and three path strings. It has a no-arg constructor and one that sets every field,
 * and the accessors keep the field names as they stand, underscores included.
 */
package com.obrodex.audiototext.data.items;

public class MusicBean {
    private Long id;
    private String music_path;
    private String transition_path;
    private String interpret_path;

    public MusicBean() {
    }

    /**
     * Assigns the four arguments as given; a null argument is stored as null.
     */
    public MusicBean(Long id, String music_path, String transition_path, String interpret_path) {
        this.id = id;
        this.music_path = music_path;
        this.transition_path = transition_path;
        this.interpret_path = interpret_path;
    }

    public Long getId() {
        return id;
    }

    public String getInterpret_path() {
        return interpret_path;
    }

    public String getMusic_path() {
        return music_path;
    }

    public String getTransition_path() {
        return transition_path;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInterpret_path(String interpret_path) {
        this.interpret_path = interpret_path;
    }

    public void setMusic_path(String music_path) {
        this.music_path = music_path;
    }

    public void setTransition_path(String transition_path) {
        this.transition_path = transition_path;
    }

}
