package info.runners.runtoescape.elements;

import android.opengl.GLES20;

import info.runners.runtoescape.engines.graphic.shaders.TextureShaderProgram;
import info.runners.runtoescape.engines.graphic.utils.Constants;
import info.runners.runtoescape.engines.graphic.utils.TextureHelper;
import info.runners.runtoescape.engines.physic.Engine;
import info.runners.runtoescape.engines.physic.Geometry;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** Cette classe représente un element, objet graphique à dessiner sur l'ecran.
 * Elle contient des informations communes a tous les objets (position, taille, texture_indice),
 * et des instructions communes (deplacement, collision, dessin). L'extension de cette classe
 * possede les méthodes de base pour reagir à la collision d'autres objets, au déplacement, etc... */
public class Element {
	/** Taille d'un vertex. */
	private static final int POSITION_COMPONENT_COUNT = 2;

	/** Taille d'une texture pour un vertex. */
	private static final int TEXTURE_COORDINATES_COMPONENT_COUNT = 2;

	/** Décalage de stride appliqué filtre les informations des vertexs contenu dans les tampons. */
	private static final int STRIDE = 0;

	/**
	 * These mirror the Engine constants so subclasses can use the scale factors, ground, roof and
	 * screen bounds without qualifying them.
	 */
	public static final float MULT_X = Engine.MULT_X;
	public static final float MULT_Y = Engine.MULT_Y;

	public static final float GROUND_Y = Engine.GROUND_Y;
	public static final float ROOF_Y = Engine.ROOF_Y;

	public static final float MIN_X = Engine.MIN_X;
	public static final float MAX_X = Engine.MAX_X;

	public static final float MIN_Y = Engine.MIN_Y;
	public static final float MAX_Y = Engine.MAX_Y;

	/** Coordonnées des uvs de l'objet. Ces coordonnées permettent de placer la texture associée a cet objet. */
	private static final float[] uvs_DATA =
		{
		0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f,
		0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f
		};

	/** Tampon de texture, permettant d'accéder aux informations des texture plus facilement. */
	private static final FloatBuffer uvs = ByteBuffer.allocateDirect(Element.uvs_DATA.length * Constants.BYTES_PER_FLOAT).order(ByteOrder.nativeOrder()).asFloatBuffer()
	                                                 .put(Element.uvs_DATA);

	/** Position (x, y) du coin inferieur gauche de la boite englobante de l'objet. */
	public float x, y;
	/** Dimensions (x, y) de la boite englobante de l'objet. */
	public float width, height;
	/** Point central (x, y) de la boite englobante de l'objet, permettant de trouver son centre de masse. */
	public float middle_x, middle_y;
	/** Identifiant unique de la texture liée à cet objet. Identifie la texture dans la TextureHelper. */
	public int texture_indice;
	/** Mémorise le dernier déplacement de cet objet en x, notamment pour les collisions. */
	protected float prev_dx;
	/** Tampon des vertexs de l'objet. Correspond a la matrice des vertexs de la boite englobante de l'objet */
	private FloatBuffer shape;

	/** Construction d'un élement, ayant une position, une taille et une texture. */
	public Element(float x, float y, float width, float height, int texture_indice) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;

		// The centre is computed only here. move and moveTo do not update middle_x or middle_y, so
		// they keep the values from construction.
		middle_x = width / 2.0f + x;
		middle_y = height / 2.0f + y;

		this.texture_indice = texture_indice;

		prev_dx = 0f;

		refreshShape();
	}

	/** Déplacement de offset_x et offset_y de l'objet. */
	public void move(float offset_x, float offset_y) {
		x += offset_x;
		y += offset_y;

		// Only the last horizontal offset is kept, and vertical offsets are not recorded. Traps
		// read prev_dx as their current scroll step.
		prev_dx = offset_x;
	}

	/** Déplacement de l'objet le long de l'axe x, en x. */
	public void moveTo(float new_x) {
		// moveTo changes x only. prev_dx and y are left as they were.
		x = new_x;
	}

	/** Vérifie la collision entre cet objet et un autre; compris dans l'intervalle x vers x + width.
	 * Les paramètres min_x et max_x permettent de vérifier l'intersection. Element element n'est pas utilisé ici. */
	public boolean inCollision(float min_x, float max_x, Element element) {
		// Only the left edge x is tested, against the half-open range [min_x, max_x), and width is
		// ignored. Example: x = 4 with the range [5, 10) gives false even if the box overlaps it.
		if ((x >= min_x) && (x < max_x)) {
			return true;
		}
		return false;
	}

	/** Vérifie si cette objet a été touché par un appui aux coordonnées (event_x, event_y).
	 * Correspond à un clic sur l'écran, ou un mouvement sur l'écran. */
	public boolean intersect(float event_x, float event_y, int motion_event) {
		return Geometry.rectIntersects(this, event_x, event_y);
	}

	/**
	 * Rebuilds the vertex buffer from the current box as two triangles: 6 vertices of 2 floats, so
	 * 12 floats or 48 bytes.
	 */
	protected void refreshShape() {
		float[] vertexs =
			{ // order to draw vertices
			x, y, x + width, y + height, x + width, y, // 1st triangle
			x, y, x, y + height, x + width, y + height
			}; // 2nd triangle

		// A direct buffer in native order with 4 bytes per float, which is what
		// glVertexAttribPointer reads from a client-side array.
		shape = ByteBuffer.allocateDirect(vertexs.length * Constants.BYTES_PER_FLOAT).order(ByteOrder.nativeOrder()).asFloatBuffer().put(vertexs);
	}

	public void draw(TextureShaderProgram texture_program) {
		// The shape is rebuilt on every draw, so positions changed by move, moveTo or direct field
		// writes show up on screen.
		refreshShape();
		// Bind the texture to the array.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, TextureHelper.getTexture(texture_indice));

		bindData(texture_program);
		// Draw the vertices
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 6);
	}

	/** Associe le tapis de shaders à la texture de cet objet. Permet d'appliquer la texture sur l'ecran. */
	public void bindData(TextureShaderProgram texture_program) {
		// bind vertex info
		shape.position(0);
		// Stride 0 means tightly packed pairs. GL reads from the buffer's current position, which
		// is why it is reset to 0 just before.
		GLES20.glVertexAttribPointer(texture_program.getPositionAttributeLocation(), POSITION_COMPONENT_COUNT, GLES20.GL_FLOAT, false, STRIDE, shape);
		GLES20.glEnableVertexAttribArray(texture_program.getPositionAttributeLocation());
		// bind coords info
		uvs.position(0);
		// The uv pairs follow the same six-vertex order as shape, one pair per vertex.
		GLES20.glVertexAttribPointer(texture_program.getTextureCoordinatesAttributeLocation(), TEXTURE_COORDINATES_COMPONENT_COUNT, GLES20.GL_FLOAT, false,
		                      STRIDE, uvs);
		GLES20.glEnableVertexAttribArray(texture_program.getTextureCoordinatesAttributeLocation());
	}
}
