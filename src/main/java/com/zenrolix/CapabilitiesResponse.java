/*
 * Builds the capability payload that Gson serializes for the visitor side. create reads microphone
 * and front camera support from the PackageManager and builds identical send and receive maps
 * keyed by "video" and "audio". It passes both maps and the caller's app-window flag to the
 * private constructor, which fixes the two screen-share flags. The constructor is private and the
 * class declares no getters, so instances come only from create and exist to be serialized.
 */
package com.zenrolix;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Capability flags the visitor side reports; the serialized names are the wire keys, so a field
 * can be renamed but its annotation value cannot.
 */
public class CapabilitiesResponse {

    @SerializedName("canSend")
    private Map<String, List<String>> sendPermissions;

    @SerializedName("canReceive")
    private Map<String, List<String>> receivePermissions;

    @SerializedName("canUseMicrophone")
    private boolean canUseMicrophone;

    @SerializedName("canUseFrontalCamera")
    private boolean canUseFrontalCamera;

    /**
     * Unlike the other flags this is a boxed Boolean, but the constructor always assigns true, so
     * it is never null on an instance built by create.
     */
    @SerializedName("canShareScreen")
    private Boolean canShareScreen;

    @SerializedName("canReceiveScreenShare")
    private boolean canReceiveScreenShare;

    @SerializedName("canSendVideoOfAppWindow")
    private boolean canSendVideoOfAppWindow;

    /**
     * The Boolean arguments are unboxed into primitive fields, so passing null for any of them
     * throws NullPointerException. Screen sharing is always reported as possible and receiving a
     * screen share never is.
     */
    private CapabilitiesResponse(Map<String, List<String>> receivePermissions, Map<String, List<String>> sendPermissions,
                                 Boolean canUseMicrophone, Boolean canUseFrontalCamera,
                                 Boolean canSendVideoOfAppWindow) {
        this.receivePermissions = receivePermissions;
        this.sendPermissions = sendPermissions;
        this.canShareScreen = true;
        this.canUseMicrophone = canUseMicrophone;
        this.canUseFrontalCamera = canUseFrontalCamera;
        this.canReceiveScreenShare = false;
        this.canSendVideoOfAppWindow = canSendVideoOfAppWindow;
    }

    /**
     * Both maps carry the same single value, AudioType.BROWSER.value() ("browser"), for both
     * "video" and "audio". The microphone and front camera flags come from the device's declared
     * system features.
     */
    public static CapabilitiesResponse create(Context context, Boolean canSendVideoOfAppWindow) {
        Map<String, List<String>> receiveMap = new HashMap<>();
        Map<String, List<String>> sendMap = new HashMap<>();
        // One string is reused for every entry, so each list holds exactly one element.
        // Collections.singletonList returns immutable lists, so any later add or set on them
        // throws UnsupportedOperationException.
        String audioType = MedraConnector.AudioType.BROWSER.value();
        receiveMap.put("video", Collections.singletonList(audioType));
        receiveMap.put("audio", Collections.singletonList(audioType));
        sendMap.put("video", Collections.singletonList(audioType));
        sendMap.put("audio", Collections.singletonList(audioType));

        return new CapabilitiesResponse(
                receiveMap,
                sendMap,
                hasMicrophone(context),
                hasFrontalCamera(context),
                canSendVideoOfAppWindow
        );
    }

    /**
     * hasSystemFeature reports what the device declares, not whether the app holds the matching
     * runtime permission.
     */
    private static boolean hasMicrophone(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }

    private static boolean hasFrontalCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }
}
