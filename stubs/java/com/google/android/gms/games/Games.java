package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game-services entry point. No leaderboard server is reached: submitted
 * scores are kept in memory, by leaderboard id.
 */
public final class Games {

	public static final class Leaderboards {

		public static final Map<String, Long> submitted = new HashMap<>();

		public static void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
			submitted.put(leaderboardId, score);
		}
	}
}
