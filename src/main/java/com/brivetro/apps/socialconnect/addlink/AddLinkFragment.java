/*
 * Shows a bottom sheet form that sends a group invite link, its description and a public-or-other
 * flag through GroupApi.addGroup. onViewCreated wires the add button, and its click handler reads
 * the fields, validates them, strips the invite prefix from the link and shows a spinner while the
 * request runs. The ResponseCallback then either resets the form and closes the sheet, or shows
 * the server's message in a dialog. Views come from findCachedView, whose id-to-view map is
 * emptied in onDestroyView so a later view hierarchy is looked up afresh.
 */
package com.brivetro.apps.socialconnect.addlink;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.text.StringsKt;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.brivetro.apps.socialconnect.R;
import com.brivetro.apps.socialconnect.ResourceIds.ViewIds;
import com.brivetro.apps.socialconnect.groups.GroupApi;
import com.brivetro.apps.socialconnect.helper.DialogHelper;
import com.brivetro.apps.socialconnect.helper.ProgressHelper;
import com.brivetro.apps.socialconnect.helper.ResponseCallback;

public final class AddLinkFragment extends BottomSheetDialogFragment {
    /**
     * Maps Integer view ids to views found under getView(); findCachedView creates it on first use
     * and clearViews empties it.
     */
    private HashMap views;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the host activity's inflater and attachToRoot false, so the fragment
        // machinery attaches the returned view itself.
        View view = LayoutInflater.from(this.getActivity())
                .inflate(R.layout.add_link_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) this.findCachedView(ViewIds.buttonAddGroup)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View it) {
                String link = ((EditText)AddLinkFragment.this.findCachedView(ViewIds.linkToPost)).getText().toString();
                String description = ((EditText)AddLinkFragment.this.findCachedView(ViewIds.TypeOfLink)).getText().toString();
                RadioButton publicGroup = ((RadioButton)AddLinkFragment.this.findCachedView(ViewIds.public_group));
                // "0" marks a public group, "1" any other
                final String state = publicGroup.isChecked()? "0" : "1";

                // Both fields must be non-empty before the link format is checked, so an empty
                // field gives the fill-all-fields toast, never the invalid-link one.
                if((link.length() > 0) & (description.length() > 0)){
                    // The prefix test is case-sensitive because ignoreCase is false, so a link
                    // with an uppercase scheme is rejected.
                    if (StringsKt.startsWith(link, "https://chat.whatsapp.com/", false)) {
                        // Only the code after the prefix is sent: a link ending in /ABC123 becomes
                        // ABC123. replace removes every occurrence of the prefix, not only the
                        // leading one.
                        link = StringsKt.replace(link, "https://chat.whatsapp.com/", "", false);

                        // Shown before the request starts so the spinner covers the whole round
                        // trip; the callback dismisses it.
                        final ProgressHelper progress = new ProgressHelper(AddLinkFragment.this.getActivity(),"","Adding link...");
                        progress.show();

                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("description", description);
                        params.put("link", link);
                        params.put("state", state);

                        // params carries the description, the stripped link and the state flag.
                        GroupApi.INSTANCE.addGroup(params, new ResponseCallback() {
                            @Override
                            public final void onResult(Boolean status, final JSONObject data) throws JSONException {
                                // Dismissed before the activity check, so the spinner closes even
                                // when the sheet is already gone.
                                progress.dismissIfShowing();
                                // The sheet may have been closed while the request ran.
                                if (AddLinkFragment.this.getActivity() == null) {
                                    return;
                                }

                                if (status) {
                                    // On success the form is reset to its defaults, with public
                                    // group checked, before dismiss closes the sheet.
                                    Toast.makeText(AddLinkFragment.this.getActivity(), "Link added successfully", Toast.LENGTH_LONG).show();
                                    ((EditText)AddLinkFragment.this.findCachedView(ViewIds.linkToPost)).setText("");
                                    ((EditText)AddLinkFragment.this.findCachedView(ViewIds.TypeOfLink)).setText("");
                                    RadioButton publicGroup = ((RadioButton)AddLinkFragment.this.findCachedView(ViewIds.public_group));
                                    publicGroup.setChecked(true);
                                    AddLinkFragment.this.dismiss();
                                } else {
                                    // The failure dialog needs a context, and a null one throws
                                    // NullPointerException here.
                                    Context ctx = AddLinkFragment.this.getContext();
                                    if (ctx == null) {
                                        throw new NullPointerException();
                                    }

                                    DialogHelper dialog = new DialogHelper(ctx);
                                    // The reply must carry a message key; org.json throws
                                    // JSONException when it is absent, and onResult passes that
                                    // on.
                                    String message = data.getString("message");
                                    dialog.setMessage(message);
                                    // Both buttons only close the dialog: their listeners do
                                    // nothing, and AlertDialog dismisses itself on any button
                                    // press.
                                    dialog.addOkButton("Ok");
                                    dialog.addCancelButton("Cancel");
                                    dialog.show();
                                }

                            }
                        });
                    }else{
                        Toast.makeText(AddLinkFragment.this.getActivity(), "Please add a valid link only", Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(AddLinkFragment.this.getActivity(), "Please fill all fields", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    public void clearViews() {
        // Does nothing if no lookup has created the map yet.
        if (this.views != null) {
            this.views.clear();
        }

    }

    // Looks up a view by id in the fragment's view and caches it
    public View findCachedView(int id) {
        // Returns null without caching anything when the fragment has no view, that is before
        // onCreateView or after onDestroyView.
        if (this.views == null) {
            this.views = new HashMap();
        }

        View view = (View)this.views.get(Integer.valueOf(id));
        // A stored null also counts as a miss, so an id absent from the layout is searched again
        // on every call.
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.views.put(Integer.valueOf(id), view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the next view pass finds views in the new hierarchy instead of
        // getting ones from the destroyed hierarchy.
        this.clearViews();
    }
}
