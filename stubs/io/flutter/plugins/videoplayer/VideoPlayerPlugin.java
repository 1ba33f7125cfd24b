// Stand-in for the video_player plug-in's class (the plug-in's own half, not served by any registry):
// one method channel; create makes a player through VideoPlayerFactory, then play, pause, seekTo,
// position and dispose act on it by its id.
package io.flutter.plugins.videoplayer;

import android.content.Context;

import com.elralor.sdk.VideoPlayerFactory;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class VideoPlayerPlugin implements FlutterPlugin {
    public static final String CHANNEL = "flutter.io/videoPlayer";

    private final Map<Long, VideoPlayer> players = new HashMap<>();
    private long nextId = 1;
    private Context context;
    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        context = binding.getApplicationContext();
        channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL);
        channel.setMethodCallHandler((call, result) -> {
            try {
                if (call.method.equals("create")) {
                    Object type = call.argument("type");
                    VideoAsset asset = new VideoAsset((String) call.argument("uri"));
                    VideoPlayer player = new VideoPlayer(new VideoPlayerFactory(context, asset, type == null ? 1 : ((Number) type).intValue()));
                    long id = nextId++;
                    players.put(id, player);
                    result.success(id);
                    return;
                }
                Object idArg = call.argument("playerId");
                VideoPlayer player = idArg == null ? null : players.get(((Number) idArg).longValue());
                if (player == null) {
                    result.error("no_player", "no player with id " + idArg, null);
                    return;
                }
                switch (call.method) {
                    case "play": player.play(); result.success(null); break;
                    case "pause": player.pause(); result.success(null); break;
                    case "seekTo": player.seekTo(((Number) call.argument("position")).longValue()); result.success(null); break;
                    case "position": result.success(player.getPosition()); break;
                    case "dispose": player.dispose(); players.remove(((Number) idArg).longValue()); result.success(null); break;
                    default: result.notImplemented();
                }
            } catch (RuntimeException e) {
                result.error("video_player", e.toString(), null);
            }
        });
    }

    /** The player Dart knows by the id, or null. */
    public VideoPlayer player(long id) {
        return players.get(id);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        for (VideoPlayer p : players.values()) p.dispose();
        players.clear();
    }
}
