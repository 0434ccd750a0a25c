// Stand-in for the QH photo SDK (not served): the photo tool service that MobileSmart hands out.
package mobilesmart.sdk;

public interface PhotoToolService {
}
