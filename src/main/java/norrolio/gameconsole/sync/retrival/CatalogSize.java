/*
 * Plain mutable width and height pair that selects a catalog's path or URL.
 */
package norrolio.gameconsole.sync.retrival;

public class CatalogSize {
	
	public int Width;
	public int Height;
}
