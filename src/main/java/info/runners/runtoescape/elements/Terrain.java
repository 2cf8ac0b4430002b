/*
 * A background tile that scrolls left and, once fully off screen, jumps behind
 * Engine.farthestTerrain and becomes the new farthest tile. Each placement calls setScore, which
 * increments Engine.score, builds one digit Element per decimal digit and may advance the shared
 * colour transition. While the tile is visible, the digits move with it. When the first digit
 * crosses score_limit, the digit textures change once per placement, and every fifth crossing
 * across all tiles plays the score sound. The sizes, transition state and sound counter are
 * static, so every tile shares them. reset puts the shared state back for a new run.
 */
package info.runners.runtoescape.elements;

import info.runners.runtoescape.engines.graphic.shaders.TextureShaderProgram;
import info.runners.runtoescape.engines.graphic.utils.Constants;
import info.runners.runtoescape.engines.physic.Engine;
import info.runners.runtoescape.sound.SoundManager;

import java.util.Vector;

public class Terrain extends Element{
	private static float ELEMENT_WIDTH;
	private static float SCORE_HEIGHT;
	private static float SCORE_WIDTH;
	private static float SCORE_SCALE_X, SCORE_SCALE_Y;
	
	private static final int NB_BACKGROUNDS = 15;
	public static final int background_id = Constants.BACKGROUND;
	
	private static int sound_counter = 0;
	/**
	 * Screen x that a tile's first score digit must reach for the score to count as passed.
	 */
	private static float score_limit = Engine.SPAWN_X + 10f*Engine.MULT_X; // A changer si on change les dimensions de l'écran
	private float score_x, score_y; 
	public static boolean transition = false;
	public static int transition_counter = 5;
	
	private Engine engine;
	private Vector<Element> score_vector;
	private boolean is_score_reached;

	public Terrain(Engine engine, float x, float y, float width, float height, int ressourceId) {
		super(x, y, width, height, ressourceId);
		this.engine = engine;
		score_vector = new Vector<Element>();
		// These static sizes are rewritten by every constructor, so the most recently built tile's
		// dimensions apply to all tiles.
		SCORE_WIDTH = 4f * width / 16f;
		SCORE_HEIGHT = 1.4f * height / 12f / 2f;
		ELEMENT_WIDTH = SCORE_WIDTH / 6f;
		SCORE_SCALE_X = width * 6f / 16f;
		SCORE_SCALE_Y = 9.2f * height / 12f;
		// With a negative score, setScore may build only a placeholder, and marking it reached
		// stops it from being recoloured.
		is_score_reached = Engine.score < 0;
		setScore();
	}
	
	public void move(float dx, float dy){		
		// The tile wraps only when its right end, BACKGROUND_LENGTH past x, would be at or left of
		// MIN_X after this step.
		if (x + Engine.BACKGROUND_LENGTH + dx <= MIN_X){
			// Only Engine.firstTerrain adds this step's dx to its new position behind the farthest
			// tile.
			if(this.equals(Engine.firstTerrain)){
				moveTo(Engine.farthestTerrain.x + Engine.farthestTerrain.width + dx);
				Engine.farthestTerrain = this;
			} else {
				moveTo(Engine.farthestTerrain.x + Engine.farthestTerrain.width);
				Engine.farthestTerrain = this;
			}
			is_score_reached = false;
			setScore();
			
			// By this point setScore has already run chooseBackground. When the counter has just
			// reached 1, the tile takes the next transition-start texture. A tile whose new score
			// is one past a multiple of 15 takes the transition-end texture, and any other tile
			// takes the current background.
			if (transition_counter == 1 ){
				texture_indice = (Engine.tmp_offset + 1) % Engine.NB_COLOR_BACKGROUND + Constants.TRANSITION_BEG;
			}
			else if ((Engine.score-1) % NB_BACKGROUNDS == 0){
				texture_indice = (Engine.tmp_offset ) % Engine.NB_COLOR_BACKGROUND + Constants.TRANSITION_END;
			} else {
				texture_indice = Engine.background_offset + background_id;
			}
		} else {
			super.move(dx, dy);
			// is_score_reached keeps the recolour and sound count to once per placement.
			if (score_vector.firstElement().x <= score_limit && !is_score_reached){
				sound_counter++;
				changeScoreColor();
				is_score_reached = true;
				if (sound_counter == 5){
					SoundManager.getInstance().playSoundScore();
					sound_counter = 0;
				}
			}
			for (Element i : score_vector){
				i.move (dx, dy);
			}
		}
	}
	
	public boolean inCollision(float min_x, float max_x, Element p) {
		return false;
	}
	
	public void draw (TextureShaderProgram texture_program){
		super.draw (texture_program);

		int size = score_vector.size();
		for (int i = 0; i < size; i++){
			score_vector.get(i).draw(texture_program);
		}
	}
	
	/**
	 * The digits are centred on a field six ELEMENT_WIDTH wide that starts at score_x. For 123,
	 * begin is 2 and odd length shifts left by half a width, so the digits span 1.5 to 4.5 widths.
	 * For 42 they span 2 to 4, both centred on 3.
	 */
	private void setScore(){
		float x;
		score_vector.clear();
		Engine.score ++;
		if (Engine.score > 0){
			chooseBackground();
			String s = Long.toString(Engine.score);
			int size = s.length();
			this.score_x = this.x + SCORE_SCALE_X;
			this.score_y = this.y + SCORE_SCALE_Y;
			int begin = 3 - size / 2;
	
			if((size % 2) == 1){
				x = this.score_x + begin*Terrain.ELEMENT_WIDTH - Terrain.ELEMENT_WIDTH/2f;
			} else {
				x = this.score_x + begin*Terrain.ELEMENT_WIDTH;
			}
			for (int i = 0; i < size; i++){
				// Each digit's value is used directly as its texture index.
				int digit = s.charAt(i) - '0';
				Element element = new Element(x + i * Terrain.ELEMENT_WIDTH, this.score_y, Terrain.ELEMENT_WIDTH, Terrain.SCORE_HEIGHT, digit); 
				score_vector.add(element);
			}
		}
		else {
			// Vector.firstElement throws on an empty vector, and move calls it, so a zero-sized
			// placeholder stands in when the score is not positive.
			score_vector.add(new Element(0, 0, 0, 0, 0));
		}
	}
	
	private void changeScoreColor(){
		for (Element i : score_vector){
			i.texture_indice += 10;
		}
	}
	/**
	 * Example: score 16 is one past 15, so transition is set. Scores 17 to 20 count down to 1, and
	 * at 20 the terrain colour changes. Score 21 reaches 0 and resets the counter to 5.
	 */
	private void chooseBackground(){
		if (transition){
			transition_counter--;
			if (transition_counter == 1){
				engine.changeTerrainColor();
			}
			else if (transition_counter == 0){
				transition = false;
				transition_counter = 5;
			}
		} else if (Engine.score % NB_BACKGROUNDS == 0){
			engine.setTerrainTransitionColor();
		} else if (Engine.score != 1 && (Engine.score - 1) % NB_BACKGROUNDS == 0){
			transition = true;
		}
	}
	
	public static void reset(){
		transition = false;
		transition_counter = 5;
		sound_counter = 0;
	}
}
