/*
 * Answers SearchManager.getSearchableInfo from the app's merged manifest. An activity whose
 * meta-data names a default_searchable activity is swapped for that activity. The chosen
 * activity's searchable XML resource is then parsed by SearchableInfo's own parser, reached
 * through reflection. Null comes back when the chosen activity declares no searchable resource.
 */
package pk.alravo.punjab.gujmart.host;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.xmlpull.v1.XmlPullParser;

/**
 * The system's part of SearchManager that Robolectric leaves out (its getSearchableInfo answers
 * null): the searchable info of an activity, from its default_searchable and searchable meta-data.
 */
@Implements(SearchManager.class)
public class SearchManagerHost {
    /**
     * Lookups use GET_META_DATA so that metaData is filled in, and a component the package does
     * not declare makes getActivityInfo throw NameNotFoundException out of this method.
     */
    @Implementation
    protected SearchableInfo getSearchableInfo(ComponentName component) throws PackageManager.NameNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager packages = context.getPackageManager();
        ActivityInfo activity = packages.getActivityInfo(component, PackageManager.GET_META_DATA);
        // metaData is null for an activity with no meta-data entries at all, so it is checked
        // before any key is read.
        String searchable = activity.metaData == null ? null : activity.metaData.getString("android.app.default_searchable");
        if (searchable != null) {
            // A leading dot marks a class name relative to the package, as in the manifest: in
            // package p, ".Find" becomes "p.Find", and a full class name is kept as it is. Only
            // one redirect is followed.
            component = new ComponentName(context.getPackageName(),
                    searchable.startsWith(".") ? context.getPackageName() + searchable : searchable);
            activity = packages.getActivityInfo(component, PackageManager.GET_META_DATA);
        }
        // getInt gives 0 for a missing key, and 0 is not a resource id, so a missing or zero entry
        // both end in null.
        if (activity.metaData == null || activity.metaData.getInt("android.app.searchable") == 0) return null;
        XmlPullParser xml = context.getResources().getXml(activity.metaData.getInt("android.app.searchable"));
        // The redirected component is passed on, so the info names the activity that handles the
        // search rather than the one that asked.
        return ReflectionHelpers.callStaticMethod(SearchableInfo.class, "getActivityMetaData",
                ClassParameter.from(Context.class, context), ClassParameter.from(XmlPullParser.class, xml),
                ClassParameter.from(ComponentName.class, component));
    }
}
