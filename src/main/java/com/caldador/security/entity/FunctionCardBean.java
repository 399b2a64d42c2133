package com.caldador.security.entity;

/**
 * One feature on the function card: its title, icon and which feature it opens (0 deep scan,
 * 1 junk clean, 2 phone boost, 3 battery saver, 4 CPU cooler).
 */
public class FunctionCardBean {
    private final int titleId;
    private final int imgId;
    private final int type;

    public FunctionCardBean(int titleId, int imgId, int type) {
        this.titleId = titleId;
        this.imgId = imgId;
        this.type = type;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getImgId() {
        return imgId;
    }

    public int getType() {
        return type;
    }
}
