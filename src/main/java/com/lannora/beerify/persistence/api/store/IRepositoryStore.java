package com.lannora.beerify.persistence.api.store;

import com.lannora.beerify.persistence.api.repo.AndroidRepository;

/**
 * Class that represents the Store of SQL Repositories.
 *
 */
public interface IRepositoryStore {

    <R extends AndroidRepository<?>> R getRepository(Class<R> repositoryClass);

}
