/*
 * Returns a new AdDataManagerImpl on each call, with nothing cached.
 */
package tv.huan.healthad.data;

public class AdDataFactory {
    public static final String TAG = AdDataFactory.class.getSimpleName();
    
    public static AdDataManager getDataManager() {
        return new AdDataManagerImpl();
    }

}
