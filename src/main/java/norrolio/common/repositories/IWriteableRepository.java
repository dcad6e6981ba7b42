package norrolio.common.repositories;

import java.io.IOException;
import java.util.Collection;

public interface IWriteableRepository<T> {


	/**
	 * Returns the stored model, which may differ from the argument, for example by carrying an
	 * assigned id.
	 */
	T create(T model) throws IOException;
	
	void update(T model) throws IOException;

	void delete(long id) throws IOException;

	/**
	 * Batch insert 
	 * @param models
	 * @throws IOException
	 */
	Collection<T> batchCreate(Collection<T> models) throws IOException;

	/**
	 * Batch update
	 * @param models
	 * @throws IOException
	 */
	void batchUpdate(Collection<T> models) throws IOException;

}
