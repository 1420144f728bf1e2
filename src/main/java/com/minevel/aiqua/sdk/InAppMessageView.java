package com.minevel.aiqua.sdk;

import inapp.ActionListener;
import inapp.InAppException;
import inapp.CustomInAppActionListener;

import app.storage.ActivityFlags;

import app.creative.InAppCampaign;
import app.creative.CreativeStudio;
import app.core.Logger;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.minevel.aiqua.sdk.inapp.ui.BadgeContainer;
import com.minevel.aiqua.sdk.inapp.ui.CreativeStudioView;
import com.minevel.aiqua.sdk.inapp.ui.InAppCreativeView;
import com.minevel.aiqua.sdk.inapp.ui.InAppView;

/**
 * A view that displays in-app messages.
 * It handles different types of in-app messages, such as HTML, sized, floating, and creative studio messages.
 */
public class InAppMessageView extends FrameLayout implements ActionListener {

    /**
     * A listener for in-app message events.
     */
    interface InAppListener {

        /**
         * Called when the in-app message is displayed.
         *
         * @param inAppMessageView The in-app message view.
         * @param crid The creative id of the in-app message.
         */
        void onDisplayed(View inAppMessageView, Long crid);

        /**
         * Called when the in-app message is hidden.
         *
         * @param inAppMessageView The in-app message view.
         * @param crid The creative id of the in-app message.
         * @param animate Whether to animate the hiding.
         */
        void onHidden(View inAppMessageView, Long crid, boolean animate);

        /**
         * Called when the in-app message is dismissed.
         */
        void onDismissed();
    }

    /**
     * The application context.
     */
    private final Context context;
    private InAppManager.CampaignType messageType;

    /**
     * The in-app message.
     */
    InAppCampaign message;

    /**
     * The HTML in-app message view.
     */
    InAppView htmlView;

    /**
     * The creative studio in-app message view.
     */
    CreativeStudioView creativeStudioView;

    /**
     * The sized in-app message view.
     */
    InAppCreativeView sizedView;

    /**
     * The in-app listener.
     */
    private final InAppListener listener;

    /**
     * The floating in-app message view.
     */
    BadgeContainer floatingView;

    /**
     * Constructs a new in-app message view.
     *
     * @param context The application context.
     * @param message The in-app message.
     * @param listener The in-app listener.
     */
    InAppMessageView(Context context, InAppCampaign message, InAppListener listener) {
        super(context);
        this.context = context;
        // Every instance gets the same id, R.id.inAppMessageView.
        setId(R.id.inAppMessageView);
        this.listener = listener;
        this.message = message;
    }

    /**
     * Adds a floating in-app message view.
     *
     * @param message The in-app message.
     * @param expanded Whether the floating view is initially expanded.
     * @throws InAppException If an error occurs while adding the view.
     */
    private void addFloatingView(InAppCampaign message, boolean expanded) throws InAppException {
        floatingView = new BadgeContainer(context, message, this, expanded);
        addView(floatingView);
    }

    /**
     * Hides the in-app message.
     *
     * @param animate Whether to animate the hiding.
     */
    private void hide(boolean animate) {
        // The view is hidden before the listener is told. It is not removed from its parent here.
        setVisibility(GONE);
        listener.onHidden(this, message.getCreativeId(), animate);
    }

    /**
     * Adds an HTML in-app message view.
     *
     * @param expanded Whether the HTML view is initially expanded.
     * @throws InAppException If an error occurs while adding the view.
     */
    private void addHtmlView(boolean expanded) throws InAppException {
        htmlView = new InAppView(getContext(), message, new CustomInAppActionListener() {
            @Override
            public void onAction() {
                hide(true);
            }

            @Override
            public void onDismissPermanently() {
                // Only the HTML view reports display through the listener, since onShown below is
                // empty.
                listener.onDisplayed(InAppMessageView.this, message.getCreativeId());
            }
        }, expanded);
        addView(htmlView);
    }

    /**
     * Adds a creative studio in-app message view.
     *
     * @throws Exception If an error occurs while adding the view.
     */
    private void addCreativeStudioView() throws Exception {
        // Each check throws before any child view is added, so a rejected payload leaves this view
        // empty.
        CreativeStudio creativeStudio = message.getCreativeStudio();
        if (creativeStudio == null) {
            throw new Exception("Invalid payload (no cs)");
        }
        if (TextUtils.isEmpty(creativeStudio.getInteractionId())) {
            throw new Exception("Invalid payload (no id)");
        }
        if (TextUtils.isEmpty(creativeStudio.getVersion())) {
            throw new Exception("Invalid payload (no version)");
        }
        String endpoint = new ActivityFlags(context).getCreativeStudioEndpoint();
        if (endpoint == null) {
            throw new Exception("missing_cstudio_endpoint");
        }
        creativeStudioView = new CreativeStudioView(getContext(), endpoint, message, this);
        addView(creativeStudioView);
    }

    /**
     * Adds a sized in-app message view.
     *
     * @param expanded Whether the sized view is initially expanded.
     * @throws InAppException If an error occurs while adding the view.
     */
    private void addSizedView(boolean expanded) throws InAppException {
        sizedView = new InAppCreativeView(context, message, this, expanded);
        addView(sizedView);
    }

    /**
     * Called when the in-app message is closed.
     */
    @Override
    public void onStart() {
        // Only reports dismissal. This view stays visible and onHidden is not called.
        listener.onDismissed();
    }

    /**
     * Called when the in-app message is finished.
     *
     * @param reason The reason for finishing the in-app message.
     */
    @Override
    public void onError(String reason) {
        // A null reason hides with animation. Any non-null reason hides without it.
        hide(reason == null);
    }

    @Override
    public void onDismiss() {
        hide(true);
    }

    /**
     * Called when the in-app message is shown.
     */
    @Override
    public void onShown() {

    }

    /**
     * Destroys the in-app message view.
     */
    public void destroy() {
        Logger.d("destroy");
        // Only the sized and HTML views are destroyed here. The floating and creative studio views
        // are left as they are.
        if (sizedView != null) {
            sizedView.destroy();
            sizedView = null;
        }
        if (htmlView != null) {
            htmlView.destroy();
            htmlView = null;
        }
    }

    /**
     * Returns whether the in-app message view is expanded.
     *
     * @return Whether the in-app message view is expanded.
     */
    boolean getExpandStatus() {
        // Each check falls through when its view is null and ends at false. CreativeStudio and
        // ControlGroup always give false.
        if (messageType == InAppManager.CampaignType.Floating)
            if (floatingView != null) {
                return floatingView.getExpanded();
            }
        if (messageType == InAppManager.CampaignType.Sized)
            if (sizedView != null) {
                return sizedView.getExpanded();
            }
        if (messageType == InAppManager.CampaignType.Html)
            if (htmlView != null) {
                return htmlView.getExpanded();
            }
        return false;
    }

    /**
     * Renders the in-app message.
     *
     * @param expanded Whether the in-app message view is initially expanded.
     * @throws Exception If an error occurs while rendering the in-app message.
     */
    void render(boolean expanded) throws Exception {
        // messageType is set only here. Before render, getExpandStatus returns false. Each call to
        // render adds another child view.
        messageType = InAppManager.CampaignType.fromType(message.getType());
        if (messageType == null) {
            throw new Exception("Invalid message type: " + message.getType());
        }
        // A control-group message renders no view and raises no error.
        if (messageType == InAppManager.CampaignType.ControlGroup) {
            return;
        }

        switch (messageType) {
            case Floating:
                addFloatingView(message, expanded);
                break;
            case Sized:
                addSizedView(expanded);
                break;
            case Html:
                addHtmlView(expanded);
                break;
            case CreativeStudio:
                addCreativeStudioView();
                break;
            default:
                throw new Exception("Invalid message type: " + messageType);
        }
    }
}
