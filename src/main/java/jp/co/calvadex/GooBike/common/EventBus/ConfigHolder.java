/*
 * Immutable event wrapper holding one NamedImage passed to the constructor.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import app.model.NamedImage;

public class ConfigHolder {
    private final NamedImage config;

    public ConfigHolder(NamedImage namedImage) {
        this.config = namedImage;
    }

    public NamedImage getConfig() {
        return this.config;
    }
}
