/*
 * Drives the profile edit screen under Robolectric against the backend running in this JVM. Each
 * test stores a session token and a completeness flag, builds the activity, and runs the main
 * looper until the profile load has filled the phone field. Helpers register throwaway accounts
 * over HTTP, tick rows in the category dialog, feed bitmaps through the camera or gallery
 * launcher, and submit while watching the loading dialog and the toast. The cases cover a first
 * completion, loading a complete profile, ticking categories, which slot an asynchronous image
 * encoding lands in, field checks, an error answer and a network failure.
 */
package com.renredor.renredor.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import backend.BackendServer;

import com.renredor.renredor.MainActivity;
import com.renredor.renredor.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import purchase.ChipNavHandler;
import support.ImagePick;
import support.Net;

@RunWith(RobolectricTestRunner.class)
public class ProfileEditActivityTest {
    /**
     * Appended to each generated phone so that two registrations whose clock readings give the
     * same digits still differ; it is static so the count runs across all tests in the class.
     */
    private static int registered;

    @After
    public void restoreBackend() {
        // The network failure test points the app at a dead port through this property, so it is
        // cleared after every test to let later tests reach the in-JVM backend again.
        System.clearProperty("renredor.backend.url");
    }

    /** A fresh account with an incomplete profile, registered through the backend's own call. */
    private static String newUser() throws Exception {
        // The phone is "88016", then the clock's last digits, then the counter; for example
        // 12345678 with counter 0 gives 88016123456780. The modulo can leave fewer than eight
        // digits, so phone lengths vary.
        String phone = "88016" + System.nanoTime() % 100000000L + registered++;
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Net.backend().port + "/api/register").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("code-key", BackendServer.PACKAGE);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"phone\":\"" + phone + "\",\"password\":\"secret1\"}").getBytes(StandardCharsets.UTF_8));
        }
        // Any answer other than 200 fails here, not later as a confusing missing user.
        assertEquals(200, c.getResponseCode());
        return phone;
    }

    private static ProfileEditActivity open(String phone, boolean complete) {
        ChipNavHandler session = new ChipNavHandler(RuntimeEnvironment.getApplication(), 0);
        // The token is issued straight from the backend for this phone, so no login screen is
        // needed; the flag decides whether the screen treats the profile as complete.
        session.editor.putString("auth_token", Net.backend().issueToken(phone)).putBoolean("complete_user_data", complete).apply();
        ProfileEditActivity activity = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        // The phone field fills only once the profile load has answered, so callers see the loaded
        // state; the network failure test cannot use this helper because that field never fills
        // there.
        Net.await(() -> activity.phoneText.getText().length() > 0);
        return activity;
    }

    private static void tickCategories(ProfileEditActivity activity, int... positions) {
        activity.categoriesText.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int position : positions) {
            // On a multi-choice list each click toggles its row, so a repeated position unticks it
            // again.
            list.performItemClick(null, position, position);
        }
        // The dialog's buttons answer through its handler.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted click so the categories text and list are updated before the caller
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap bitmap(int color) {
        // A small solid bitmap is enough; the colour only tells the cover and profile images
        // apart.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Opens the photo's source dialog, picks camera (0) or gallery (1) and answers the launcher. */
    private static void pick(ProfileEditActivity activity, int viewId, int source, Bitmap bitmap) {
        ImagePick.pick(activity, activity.findViewById(viewId), source, bitmap);
    }

    private static void submitAndWait(ProfileEditActivity activity) {
        // The toast present before the click is kept, so the wait notices a new toast object even
        // when its text matches an earlier one.
        Toast before = ShadowToast.getLatestToast();
        activity.findViewById(R.id.edit_submit).performClick();
        Dialog loading = activity.progressDialog;
        // The loading dialog must already show right after the click, before any answer has come
        // back.
        assertTrue(loading.isShowing());
        Net.await(() -> ShadowToast.getLatestToast() != before);
        // Advances the looper clock by 600 ms so that a dismissal posted with a delay after the
        // toast has run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(loading.isShowing());
    }

    @Test
    public void firstCompletionSavesEverythingAndOpensTheMainScreen() throws Exception {
        String phone = newUser();
        ProfileEditActivity activity = open(phone, false);
        activity.nameInput.setText("Salma Akter");
        // Positions 0 and 3 are the ones the backend later stores as "Nature, Travel".
        tickCategories(activity, 0, 3);
        // The cover goes through the camera and the profile photo through the gallery, so both
        // launcher paths are used.
        pick(activity, R.id.edit_cover, 0, bitmap(0xff336699));
        pick(activity, R.id.edit_profile_photo, 1, bitmap(0xff993366));
        // Encoding lands later; submitting before both strings are set would fail the field check
        // shown in the validation test.
        Net.await(() -> !activity.coverPhotoBase64.isEmpty() && !activity.profilePhotoBase64.isEmpty());

        submitAndWait(activity);

        assertEquals("Profile updated successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.session.isProfileComplete());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Reads the stored user from the backend itself, proving that the server received the
        // values, not just that the screen showed them.
        BackendServer.User user = Net.backend().user(phone);
        assertTrue(user.complete);
        assertEquals("Salma Akter", user.name);
        assertEquals("Nature, Travel", user.categories);
    }

    @Test
    public void loadsNameCategoriesAndImagesOnlyForACompleteProfile() throws Exception {
        // An account the backend already holds as complete, so nothing is registered.
        ProfileEditActivity complete = open("8801712345678", true);
        assertEquals("8801712345678", complete.phoneText.getText().toString());
        assertEquals("Rahim Uddin", complete.nameInput.getText().toString());
        assertEquals("Selected: Nature, Travel", complete.categoriesText.getText().toString());
        // A complete profile keeps its categories locked.
        assertFalse(complete.categoriesText.isEnabled());
        Net.await(() -> loaded(complete.profileImageView) && loaded(complete.coverImageView));

        String phone = newUser();
        ProfileEditActivity fresh = open(phone, false);
        assertEquals(phone, fresh.phoneText.getText().toString());
        assertEquals("", fresh.nameInput.getText().toString());
        assertEquals("", fresh.categoriesText.getText().toString());
        assertTrue(fresh.categoriesText.isEnabled());
    }

    /** True once Glide has put a downloaded image in place of the layout's or its placeholder. */
    private static boolean loaded(ImageView view) {
        // Robolectric records a resource id for drawables inflated from resources; a downloaded
        // bitmap has none, so an id of 0 or less means the image has arrived.
        return view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() <= 0;
    }

    @Test
    public void categoryDialogKeepsTicksAndConfirmsOnlyTheTickedOnes() throws Exception {
        ProfileEditActivity activity = open(newUser(), false);
        // Position 1 is ticked and then unticked, leaving positions 4 and 6.
        tickCategories(activity, 1, 4, 6, 1);
        assertEquals("Selected: Food, Architecture", activity.categoriesText.getText().toString());

        activity.categoriesText.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling closes the dialog without changing the selection.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Confirming again without a tick keeps the earlier ticks and adds no duplicates.
        tickCategories(activity);
        assertEquals("Selected: Food, Architecture", activity.categoriesText.getText().toString());
        // A size of 2 shows that confirming the remembered ticks did not add them a second time.
        assertEquals(2, activity.selectedCategories.size());
    }

    @Test
    public void pickedImageIsShownAndEncodedIntoTheSlotChosenAtPickTime() throws Exception {
        ProfileEditActivity activity = open(newUser(), false);
        Bitmap photo = bitmap(0xff00ff00);
        pick(activity, R.id.edit_cover, 0, photo);
        // The profile photo is chosen next, before the cover's encoding has landed.
        activity.profileImageView.performClick();
        // The selected view has moved to the profile photo while the cover's encoding is still
        // pending.
        assertSame(activity.profileImageView, activity.selectedImageView);
        Net.await(() -> !activity.coverPhotoBase64.isEmpty());
        // The cover's result still went to the cover slot, so the target is fixed when the pick is
        // made, not when encoding ends.
        assertEquals("", activity.profilePhotoBase64);
        assertSame(photo, ((BitmapDrawable) activity.coverImageView.getDrawable()).getBitmap());
        byte[] jpeg = Base64.decode(activity.coverPhotoBase64, Base64.DEFAULT);
        // Combines the first two bytes low byte first: 0xff | 0xd8 << 8 = 0xd8ff, so the data
        // opens with the JPEG start marker FF D8.
        assertEquals(0xd8ff, (jpeg[0] & 0xff) | (jpeg[1] & 0xff) << 8);

        pick(activity, R.id.edit_profile_photo, 1, bitmap(0xff0000ff));
        Net.await(() -> !activity.profilePhotoBase64.isEmpty());
        // The gallery path decodes the registered PNG into a bitmap drawable.
        assertTrue(activity.profileImageView.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void firstCompletionNeedsEveryFieldWhileAnEditSendsWhatIsThere() throws Exception {
        ProfileEditActivity activity = open(newUser(), false);
        activity.nameInput.setText("Salma Akter");
        tickCategories(activity, 0);
        pick(activity, R.id.edit_cover, 0, bitmap(0xff336699));
        Net.await(() -> !activity.coverPhotoBase64.isEmpty());
        // No profile photo was picked, so a first completion must refuse to submit.
        activity.findViewById(R.id.edit_submit).performClick();
        assertEquals("সব তথ্য পূরণ করুন!", ShadowToast.getTextOfLatestToast());
        // The field check stops the submit before the loading dialog opens.
        assertFalse(activity.progressDialog.isShowing());

        // An already complete account is sent as loaded, with nothing changed, and still succeeds.
        ProfileEditActivity edit = open("8801912345678", true);
        submitAndWait(edit);
        assertEquals("Profile updated successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void errorAnswerShowsItsToastAndStaysOnTheForm() throws Exception {
        ProfileEditActivity activity = open(newUser(), false);
        activity.nameInput.setText("Salma Akter");
        tickCategories(activity, 2);
        // Text in Base64 skips the picker, so the only check it meets is the backend's JPEG check.
        activity.coverPhotoBase64 = Base64.encodeToString("not an image".getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        activity.profilePhotoBase64 = activity.coverPhotoBase64;

        submitAndWait(activity);

        assertEquals("The image must be a JPEG.", ShadowToast.getTextOfLatestToast());
        // An error answer must leave the completeness flag unset and keep the form open.
        assertFalse(activity.session.isProfileComplete());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void networkFailureShowsItsToastAndDismissesTheLoadingDialog() throws Exception {
        ChipNavHandler session = new ChipNavHandler(RuntimeEnvironment.getApplication(), 0);
        // The token is never checked, since no request reaches a server.
        session.editor.putString("auth_token", "none").putBoolean("complete_user_data", true).apply();
        // A local port expected to refuse connections, so both the profile load and the update
        // fail with a network error.
        System.setProperty("renredor.backend.url", "http://127.0.0.1:9");
        ProfileEditActivity activity = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        // The profile's own GET fails first; its dismissal has run before the update is sent.
        Net.await(() -> !ShadowLog.getLogsForTag("@@@").isEmpty());
        // One second of looper time lets the load's delayed dismissal finish, so submitAndWait
        // sees only the update's loading dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        submitAndWait(activity);

        assertEquals("Network error. Please try again.", ShadowToast.getTextOfLatestToast());
        // No screen is started after a failure.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
