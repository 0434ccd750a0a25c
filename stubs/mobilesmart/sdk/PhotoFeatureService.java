// Stand-in for the QH photo SDK (not served): the photo feature service that MobileSmart hands out.
package mobilesmart.sdk;

public interface PhotoFeatureService {
}
