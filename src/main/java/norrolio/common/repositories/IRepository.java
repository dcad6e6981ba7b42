package norrolio.common.repositories;

/**
 * A data repository that allows to CRUD models and observe their changes.
 * 
 * @param <T>
 */

public interface IRepository<T> extends IReadableRepository<T>, IWriteableRepository<T> {

}
