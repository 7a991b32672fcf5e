/*
 * Runs the three services directly through Robolectric controllers and checks what they do on
 * create, start command and destroy. TurnOffChargeService plays the chosen alarm song.
 * ActiveService marks the armed state, and NoactiveSevice marks the disarmed state and offers an
 * activate button. Each test first writes the StorageFacade keys a service reads, then builds it,
 * then runs the main looper so posted work and broadcasts have landed. Checks cover the foreground
 * notification id and target, registered receivers, audio volume, media player state, and the
 * service start queue.
 */
package com.jalvevik.antitheft.alarmwarning.service;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.support.v4.content.LocalBroadcastManager;

import com.jalvevik.antitheft.alarmwarning.MainActivity;
import com.jalvevik.antitheft.alarmwarning.PasswordActivity;
import com.jalvevik.antitheft.alarmwarning.model.Song;
import com.jalvevik.antitheft.alarmwarning.receive.BatteryChangeReceiver;
import com.zenlavia.StorageFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;

import static com.jalvevik.antitheft.alarmwarning.Device.app;
import static com.jalvevik.antitheft.alarmwarning.Device.idle;
import static com.jalvevik.antitheft.alarmwarning.Device.startedServices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * Returns the class of the activity that the notification's tap intent opens, read from the
     * shadow of its PendingIntent.
     */
    private static String opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    private static ServiceController<TurnOffChargeService> alarm(String songName, String songPath) {
        // Every data source reports a 1000 ms duration with no preparation delay, so the player
        // can prepare and start without a real file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Song song = new Song();
        song.setTitle(songName);
        song.setPath(songPath);
        ArrayList<Object> songs = new ArrayList<>();
        songs.add(song);
        // The song list holds one Song, and name_song selects it by its title.
        StorageFacade.put("list_song", songs);
        StorageFacade.put("name_song", songName);
        // Only onCreate runs, with no start command, so whatever is checked afterwards happens on
        // creation.
        ServiceController<TurnOffChargeService> controller = Robolectric.buildService(TurnOffChargeService.class).create();
        idle();
        return controller;
    }

    @Test
    public void theAlarmLoopsTheBundledSongAtFullVolumeUntilDestroyed() {
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // The volume is set to 3 first, so raising it on create and restoring it on destroy can
        // both be seen.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        ServiceController<TurnOffChargeService> controller = alarm("Warning Sound 2.mp3", "raw/Warning Sound 2.mp3");
        TurnOffChargeService service = controller.get();

        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(service.mediaPlayer).getState());
        assertTrue(service.mediaPlayer.isLooping());
        // A path under raw/ is not used as the data source, so a bundled song plays from the app's
        // resources. The next test shows that other paths are used as given.
        assertNotEquals(DataSource.toDataSource("raw/Warning Sound 2.mp3"), shadowOf(service.mediaPlayer).getDataSource());
        ShadowService shadow = shadowOf(service);
        assertEquals(222, shadow.getLastForegroundNotificationId());
        assertEquals(PasswordActivity.class.getName(), opens(shadow.getLastForegroundNotification()));

        // Destroying the service restores the earlier volume of 3 and releases the player, which
        // puts it in the END state.
        controller.destroy();
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(service.mediaPlayer).getState());
    }

    @Test
    public void aSongThatIsNotBundledPlaysFromItsPath() {
        ShadowMediaPlayer player = shadowOf(alarm("Mine.mp3", "/music/Mine.mp3").get().mediaPlayer);

        assertEquals(DataSource.toDataSource("/music/Mine.mp3"), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    @Test
    public void theArmedServiceShowsItsNotificationRegistersThePowerReceiverAndBroadcasts() {
        // A one-element array lets the anonymous receiver record the broadcast, since a captured
        // local must be effectively final.
        final boolean[] broadcast = {false};
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast[0] = true;
            }
        }, new IntentFilter("ActiveNotificationReceiver"));

        // The service is only created, so its notification, local broadcast and receiver
        // registration must all happen in onCreate.
        ServiceController<ActiveService> controller = Robolectric.buildService(ActiveService.class).create();
        idle();

        ShadowService shadow = shadowOf(controller.get());
        assertEquals(444, shadow.getLastForegroundNotificationId());
        assertEquals(MainActivity.class.getName(), opens(shadow.getLastForegroundNotification()));
        assertTrue(broadcast[0]);
        assertTrue(hasPowerReceiver());

        controller.destroy();
        // The receiver is unregistered on destroy.
        assertFalse(hasPowerReceiver());
    }

    private static boolean hasPowerReceiver() {
        // A match needs both a BatteryChangeReceiver and a filter with the power-disconnected
        // action; either one alone does not count.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app()).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof BatteryChangeReceiver
                    && wrapper.intentFilter.hasAction(Intent.ACTION_POWER_DISCONNECTED)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theDisarmedNotificationsActivateButtonArms() {
        StorageFacade.put("set_password", "1234");
        StorageFacade.put("auto_next_passcode", true);
        // Uses start flags 0 and start id 1. The foreground notification id 555 is checked after
        // both create and start have run.
        ServiceController<NoactiveSevice> controller = Robolectric.buildService(NoactiveSevice.class).create().startCommand(0, 1);
        NoactiveSevice service = controller.get();
        assertEquals(555, shadowOf(service).getLastForegroundNotificationId());

        // The button's broadcast is addressed to the app's own package, and idle delivers it.
        app().sendBroadcast(new Intent("notification_noactive").setPackage(app().getPackageName()));
        idle();

        // The button arms the alarm, clears auto_next_passcode, starts ActiveService, and takes
        // this service out of the foreground.
        assertEquals(Boolean.TRUE, StorageFacade.get("is_theft_alarm"));
        assertEquals(Boolean.FALSE, StorageFacade.get("auto_next_passcode"));
        assertEquals(Collections.singletonList(ActiveService.class.getName()), startedServices());
        assertTrue(shadowOf(service).isForegroundStopped());

        controller.destroy();
        // After destroy, the same broadcast starts nothing, so the receiver goes away with the
        // service.
        app().sendBroadcast(new Intent("notification_noactive").setPackage(app().getPackageName()));
        idle();
        assertTrue(startedServices().isEmpty());
    }

    @Test
    public void withoutAPasscodeTheActivateButtonReachesNoOne() {
        // With no passcode stored, the activate broadcast arms nothing and starts no service.
        Robolectric.buildService(NoactiveSevice.class).create().startCommand(0, 1);

        app().sendBroadcast(new Intent("notification_noactive").setPackage(app().getPackageName()));
        idle();

        assertFalse(StorageFacade.contains("is_theft_alarm"));
        assertTrue(startedServices().isEmpty());
    }
}
