/*
 * Mutable playback timing fields, with one method that recomputes the current position from the
 * target and its bounds and resets the last-update markers whenever that position moves.
 */
package unnamed;

public final class PlaybackTimeline {
   public long endPosition;
   public long startPosition;
   public long targetTime;
   public long resolvedTime;
   public long currentTime;
   public long minTime;
   public long maxTime;
   public long lastTime;
   public float speed;
   public float maxSpeed;
   public float minSpeed;
   public long lastUpdate;
   public long lastOffset;
   public long lastDelta;

   // -9223372036854775807L marks an unset time. An explicit resolved time wins; otherwise the
   // target is clamped to the min/max bounds.
   public final void updateCurrentPosition() {
      long target = this.targetTime;
      long intermediate;
      if (target != -9223372036854775807L) {
         intermediate = this.resolvedTime;
         if (intermediate == -9223372036854775807L) {
            // Clamping example: a target of 50 with min 100 and max 400 gives 100, a target of 500
            // gives 400, and an unset bound is simply skipped.
            if (this.minTime != -9223372036854775807L && target < this.minTime) {
               target = this.minTime;
            }

            intermediate = this.maxTime;
            if (intermediate == -9223372036854775807L || target <= intermediate) {
               intermediate = target;
            }
         }
      } else {
         intermediate = -9223372036854775807L;
      }

      // An unchanged position leaves the last-time fields alone; only a real change copies the new
      // position into lastTime and resets the other markers to the unset value.
      if (this.currentTime == intermediate) {
         return;
      }

      this.currentTime = intermediate;
      this.lastTime = intermediate;
      this.lastOffset = -9223372036854775807L;
      this.lastDelta = -9223372036854775807L;
      this.lastUpdate = -9223372036854775807L;
   }
}
