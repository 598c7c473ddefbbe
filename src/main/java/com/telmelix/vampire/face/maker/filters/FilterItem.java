package com.telmelix.vampire.face.maker.filters;

import com.telmelix.vampire.face.maker.effects.LomoEffect;

/**
 * One entry of the filter list: either an effect applied in Java, or a preset code for
 * PhotoProcessing.
 */
public class FilterItem {
    public String name;
    public boolean usesEffect;
    public LomoEffect effect;
    public int code;

    /**
     * An effect filter; a null effect (the "None" entry) uses none.
     */
    public FilterItem(LomoEffect effect, String name) {
        this.effect = effect;
        this.name = name;
        this.usesEffect = effect != null;
    }

    /**
     * A preset filter, applied by PhotoProcessing with this code.
     */
    public FilterItem(String name, int code) {
        this.name = name;
        this.code = code;
    }
}
