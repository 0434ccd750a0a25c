// Stand-in for the QH photo SDK (not served): the extra photo service that MobileSmart hands out.
package mobilesmart.sdk;

public interface PhotoExtraService {
}
