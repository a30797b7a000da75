/*
 * Serves as the Android Auto entry service: the car host is checked by the validator, onCreate
 * prepares the song notification companion, and each new session is an OrbitSession that builds
 * the home screen.
 */
package us.valdefen.orbit.auto;

import android.content.pm.ApplicationInfo;

import androidx.annotation.NonNull;
import androidx.car.app.CarAppService;
import androidx.car.app.Session;
import androidx.car.app.validation.HostValidator;

import unnamed.SongNotificationCompanion;

/** The entry point of the Android Auto app. */
public final class OrbitCarAppService extends CarAppService {
    public static final int $stable = 8;

    /** Allows every host in debuggable builds, otherwise only the known Android Auto hosts. */
    @NonNull
    @Override
    public HostValidator createHostValidator() {
        // FLAG_DEBUGGABLE is one bit of the flags field, so it is tested with a mask, and any
        // non-zero result skips the host check entirely.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            return HostValidator.ALLOW_ALL_HOSTS_VALIDATOR;
        }
        return new HostValidator.Builder(getApplicationContext())
                .addAllowedHosts(androidx.car.app.R.array.hosts_allowlist_sample)
                .build();
    }

    @Override
    public void onCreate() {
        // The base service is set up before the companion receives this service as its context.
        super.onCreate();
        SongNotificationCompanion.initialize(this);
    }

    @NonNull
    @Override
    public Session onCreateSession() {
        // A new session object is returned for each call, so sessions share no state held here.
        return new OrbitSession();
    }
}
