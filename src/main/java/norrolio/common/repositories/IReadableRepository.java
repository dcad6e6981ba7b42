package norrolio.common.repositories;

import java.io.IOException;
import java.util.List;

import norrolio.common.mvc.IObservable;
import norrolio.common.mvc.ListChangedEventArgs;

/**
 * A basic data repository to read models and observe their changes
 * 
 * @param <T>
 */

public interface IReadableRepository<T> extends IObservable<ListChangedEventArgs>{

    /**
     * Try to get a model by an ID from the model's repository.
     * @param id The model ID
     * @return The model if existing, or null otherwise.
     */
	T get(long id) throws IOException;
	
    /**
     * Returns all models in the repository except for the deleted ones.
     */
	List<T> getAll() throws IOException;

    /**
     * Returns all models in the repository.
     */
	List<T> getAll(boolean includeDeletedEntries) throws IOException;
	
	/**
	 * May go to storage, hence the IOException.
	 */
	int size() throws IOException;
}
