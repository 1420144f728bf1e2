package jp.co.calvadex.GooBike.common.EventBus;

import app.model.ProfileInfo;

/**
 * Holds the profile as given; a null passes through to getProfile.
 */
public class ProfileEvent {
	
	private ProfileInfo profile;
    public ProfileEvent (ProfileInfo profile) {
		super();
		this.profile = profile;
	}
    public ProfileInfo getProfile() {
    	return profile;
    }
}
