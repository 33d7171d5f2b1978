/*
 * Stand-in for the app's native library "native-lib" (System.loadLibrary("native-lib")), which
 * hides the backend's endpoint addresses. One function per `private native String xxx()` method.
 * Each answers "x:x:<path>": two opaque placeholder parts (the screens pass them to
 * com.bumptech.glide.UrlHelper.build, a stand-in that returns the backend stand-in's base address
 * from a setting) and the plain endpoint path that stubs/java/backend/BackendServer serves.
 * keys() returns no keys: "" splits into one part, so SplashActivity leaves keyA/keyB null.
 * Built with: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux -o libnative-lib.so native-lib.c
 */
#include <jni.h>

#define ENDPOINT(cls, method, path) \
    JNIEXPORT jstring JNICALL Java_com_renredor_renredor_##cls##_##method(JNIEnv *env, jobject self) { \
        (void) self; \
        return (*env)->NewStringUTF(env, "x:x:" path); \
    }

ENDPOINT(SplashActivity, splashData, "/api/config")
ENDPOINT(MainActivity, userInfo, "/api/user")
ENDPOINT(MainActivity, safeLogout, "/api/logout")
ENDPOINT(MainActivity, token, "/api/fcm-token")
ENDPOINT(auth_LoginActivity, login, "/api/login")
ENDPOINT(auth_RegisterActivity, register, "/api/register")
ENDPOINT(extras_BadgePurchase, purchase, "/api/badge/purchase")
ENDPOINT(fragments_DashboardFragment, fetchPhoto, "/api/posts")
ENDPOINT(fragments_ProfileFragment, userInfo, "/api/user")
ENDPOINT(fragments_ProfileFragment, uploadPhoto, "/api/posts/upload")
ENDPOINT(fragments_ProfileFragment, fetchPhoto, "/api/my-posts")
ENDPOINT(fragments_SupportFragment, support, "/api/support")
ENDPOINT(fragments_WithdrawFragment, withdraw, "/api/withdraw")
ENDPOINT(screens_BuyBadgeActivity, nidUpload, "/api/nid/upload")
ENDPOINT(screens_BuyBadgeActivity, nidInfo, "/api/nid/info")
ENDPOINT(screens_BuyBadgeActivity, purchase, "/api/badge/purchase")
ENDPOINT(screens_History, histories, "/api/history")
ENDPOINT(screens_NotificationActivity, notifications, "/api/notifications")
ENDPOINT(screens_PasswordActivity, changePassword, "/api/change-password")
ENDPOINT(screens_PaymentActivity, gateways, "/api/gateways")
ENDPOINT(screens_ProfileEditActivity, profileInfo, "/api/profile")
ENDPOINT(screens_ProfileEditActivity, updateProfile, "/api/profile/update")

/* No keys: an empty string, which SplashActivity splits into one empty part. */
JNIEXPORT jstring JNICALL Java_com_renredor_renredor_SplashActivity_keys(JNIEnv *env, jobject self) {
    (void) self;
    return (*env)->NewStringUTF(env, "");
}
