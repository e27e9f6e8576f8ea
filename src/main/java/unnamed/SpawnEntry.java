/*
 * Position, reset animation and active flag; the owner argument isn't stored.
 */
package unnamed;

final class SpawnEntry {

	int x;
	int y;
	Animation sprite;
	boolean active;

	public SpawnEntry(ClusterBombEffect owner,int xx, int yy, Animation sprite) {
		this.x = xx;
		this.y = yy;
		this.sprite = sprite;
		this.sprite.reset();

	}
}
