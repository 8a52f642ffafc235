/*
 * Stand-in for the WebRTC Java API that the project uses under the package com.zenrolix.webrtc
 * (no registry serves it, and its native library can not run here). Written from this project's
 * callers: only the members they use.
 * No network: the connection only negotiates, with a loopback host candidate per media section. Its SDP lists one m= section per local track, with
 * an "a=msid:<stream id> <track id>" line; a remote description announces a new stream for each
 * stream id that its m= sections name in an msid: attribute.
 */
package com.zenrolix.webrtc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/** One side of a peer-to-peer media session. Observers are called back before a call returns. */
public class PeerConnection {
    private final Observer observer;
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final Map<String, MediaStream> remoteStreams = new HashMap<>();
    private final Set<String> remoteTracks = new HashSet<>();
    private final long sessionId = new Random().nextLong() & Long.MAX_VALUE;
    private int sessionVersion;
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    /**
     * Reports success at once on the caller's thread and ignores the constraints; the library
     * answers later on its signaling thread.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, describeLocalStreams()));
    }

    /**
     * Succeeds even with no remote offer set, where the library calls onCreateFailure.
     */
    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, describeLocalStreams()));
    }

    /** Sets the description, then gathers one host candidate on the loopback address for each of its m= sections. */
    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        localDescription = description;
        sdpObserver.onSetSuccess();
        int index = 0;
        for (String line : description.description.split("\r?\n")) {
            if (!line.startsWith("m=")) continue;
            String[] media = line.substring(2).split(" ");
            // sdpMid is the m= line's media kind, not an a=mid value as in the library, and the
            // port comes from that line; sections audio then video give (audio, 0, "candidate:1
            // ...") and (video, 1, "candidate:2 ...").
            observer.onIceCandidate(new IceCandidate(media[0], index++,
                    "candidate:" + index + " 1 udp 2122260223 127.0.0.1 " + media[1] + " typ host"));
        }
    }

    /** Announces the streams that the description names for the first time, then reports success. */
    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        remoteDescription = description;
        for (MediaStream stream : readNewStreams(description.description)) observer.onAddStream(stream);
        sdpObserver.onSetSuccess();
    }

    /** A candidate can only be applied once a remote description is set. */
    public boolean addIceCandidate(IceCandidate candidate) {
        // Only checks that a remote description is set; the candidate is neither parsed nor kept.
        return remoteDescription != null;
    }

    public boolean addStream(MediaStream stream) {
        return !localStreams.contains(stream) && localStreams.add(stream);
    }

    public void dispose() {
        localStreams.clear();
        remoteStreams.clear();
        remoteTracks.clear();
    }

    private String describeLocalStreams() {
        StringBuilder sdp = new StringBuilder("v=0\r\no=- ").append(sessionId).append(' ').append(++sessionVersion)
                .append(" IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        for (MediaStream stream : localStreams) {
            for (AudioTrack track : stream.audioTracks) describeTrack(sdp, "audio", stream, track);
            for (VideoTrack track : stream.videoTracks) describeTrack(sdp, "video", stream, track);
        }
        return sdp.toString();
    }

    private static void describeTrack(StringBuilder sdp, String kind, MediaStream stream, MediaStreamTrack track) {
        // Emits only the m= and msid lines, with no a=mid, ICE credentials, fingerprint or codec
        // lines, which the library's SDP carries.
        sdp.append("m=").append(kind).append(" 9 UDP/TLS/RTP/SAVPF 96\r\n")
                .append("a=msid:").append(stream.id).append(' ').append(track.id).append("\r\n");
    }

    private List<MediaStream> readNewStreams(String sdp) {
        List<MediaStream> added = new ArrayList<>();
        String kind = null;
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                kind = line.substring(2).split(" ")[0];
                continue;
            }
            int at = line.indexOf("msid:");
            if (kind == null || at < 0) continue;
            String[] ids = line.substring(at + 5).trim().split(" ");
            String trackId = ids.length > 1 ? ids[1] : ids[0] + "-" + kind;
            if (!remoteTracks.add(kind + " " + ids[0] + " " + trackId)) continue;
            MediaStream stream = remoteStreams.get(ids[0]);
            if (stream == null) {
                stream = new MediaStream(ids[0]);
                remoteStreams.put(ids[0], stream);
                added.add(stream);
            }
            if (kind.equals("video")) stream.addTrack(new VideoTrack(trackId));
            else if (kind.equals("audio")) stream.audioTracks.add(new AudioTrack(trackId));
        }
        return added;
    }

    /** Told of the connection's events. */
    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    /** Named by the observer only: this stand-in reports no signaling state. */
    public enum SignalingState {
    }

    /** Named by the observer only: this stand-in makes no ICE connection. */
    public enum IceConnectionState {
    }

    /** Named by the observer only: this stand-in gathers no candidates. */
    public enum IceGatheringState {
    }

    public enum BundlePolicy {
        MAXBUNDLE
    }

    public enum RtcpMuxPolicy {
        REQUIRE
    }

    public enum ContinualGatheringPolicy {
        GATHER_CONTINUALLY
    }

    public enum KeyType {
        ECDSA
    }

    public enum SdpSemantics {
        PLAN_B
    }

    public static class RTCConfiguration {
        public final List<IceServer> iceServers;
        public BundlePolicy bundlePolicy;
        public RtcpMuxPolicy rtcpMuxPolicy;
        public ContinualGatheringPolicy continualGatheringPolicy;
        public KeyType keyType;
        public SdpSemantics sdpSemantics;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    /** A STUN or TURN server; never dialled here. */
    public static class IceServer {
        private final String uri;
        private final String username;
        private final String password;

        private IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String uri) {
            return new Builder(uri);
        }

        public static class Builder {
            private final String uri;
            private String username = "";
            private String password = "";

            private Builder(String uri) {
                this.uri = uri;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(uri, username, password);
            }
        }
    }
}
