/*
 * Opens a link in whichever app handles it, through a view intent. h() only checks whether an
 * installed activity resolves the link. The builder collects the context and the link, a() fixes
 * them into a Link, and the Link's e() starts the activity.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens app-store links ("oaps://..."): {@code d().b(context).c(uri).a().e()} launches one. */
public class w45 {

    /** True when an installed app opens the link. */
    public static boolean h(Context context, String uri) {
        return view(uri).resolveActivity(context.getPackageManager()) != null;
    }

    public static Builder d() {
        return new Builder();
    }

    private static Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    public static class Builder {
        private Context context;
        private String uri;

        public Builder b(Context context) {
            this.context = context;
            return this;
        }

        public Builder c(String uri) {
            this.uri = uri;
            return this;
        }

        public Link a() {
            // Both b() and c() must run before a(), since e() uses the stored context and link as
            // they are.
            return new Link(context, uri);
        }
    }

    public static class Link {
        private final Context context;
        private final String uri;

        Link(Context context, String uri) {
            this.context = context;
            this.uri = uri;
        }

        public void e() {
            // The new-task flag lets a context that is not an activity, such as the application,
            // start the screen.
            context.startActivity(view(uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
