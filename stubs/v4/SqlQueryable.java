// Stand-in for DBFlow 3's Query (under the renamed package v4): anything that can write itself as SQL.
package v4;

public interface SqlQueryable {
    String getQuery();
}
