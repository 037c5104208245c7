// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.dao.repository;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * The repositories' base, keyed by a Long id.
 */
@NoRepositoryBean
public interface BaseRepository<T> extends JpaRepository<T, Long> {
    /**
     * The row of that id, or null where there is none.
     */
    @Override
    default T getOne(Long id) {
        return findOne(id);
    }
}
