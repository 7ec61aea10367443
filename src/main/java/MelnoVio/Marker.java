package MelnoVio;

/**
 * Holds no members; used only as a type.
 */
public final class Marker {
}
