/*
 * Matches cities against a typed prefix for CitySearchAdapter. As with any Filter,
 * performFiltering runs on a background thread and publishResults runs on the main thread, so the
 * match list is built first and only then swapped into the adapter. An empty prefix returns all
 * original cities. Otherwise only type 1 cities are kept whose name or pinyin starts with the
 * lowercased prefix, either as a whole or in one space-separated word. Matches keep their original
 * order and appear at most once per name.
 */
package com.android.telberio.adapter;

import android.widget.Filter;

import com.android.telberio.model.CityListProto;

import java.util.ArrayList;
import java.util.Iterator;

class CitySearchFilter extends Filter {
	final CitySearchAdapter owner;

	CitySearchFilter(CitySearchAdapter citySearchAdapter) {
		super();
		owner = citySearchAdapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		// A null or empty constraint copies the whole original list, header rows included, under
		// the adapter's lock.
		if (constraint == null || constraint.length() == 0) {
			synchronized (owner.lock) {
				ArrayList allItems = new ArrayList(owner.originalItems);
				results.values = allItems;
				results.count = allItems.size();
			}
		} else {
			String prefix = constraint.toString().toLowerCase();
			ArrayList source = owner.originalItems;
			int i = source.size();
			ArrayList matches = new ArrayList(i);
			int j = 0;
			do {
				int k = 0;
				if (j < i) {
					CityListProto.City city = (CityListProto.City) source
							.get(j);
					String name = city.getName().toLowerCase();
					String pinyin = city.getPinyin().toLowerCase();
					// A city that passes this whole-string check but is not type 1 falls to the
					// else-if below and is dropped without any word checks.
					if (!name.startsWith(prefix)
							&& !pinyin.startsWith(prefix)) {
						// no whole-string match: try each word of the name, then each word of the pinyin
						String nameWords[] = name.split(" ");
						int nameWordCount = nameWords.length;
						int nameIndex = 0;
						do {
							boolean flag = false;
							if (nameIndex < nameWordCount) {
								// Skips non-matching words, and every word of a city that is not
								// type 1. When the words run out, flag stays false and the pinyin
								// words are tried.
								if (!nameWords[nameIndex].startsWith(prefix)
										|| city.getType() != 1) {
									nameIndex++;
									continue;
								}
								Iterator iterator = matches.iterator();
								// Scans matches for a city with the same name. Reaching the end
								// without finding one sets flag, so each name is added at most
								// once.
								nameSearch: do {
									do {
										if (!iterator.hasNext()) {
											flag = true;
											break nameSearch;
										}
									} while (!((CityListProto.City) iterator
											.next()).getName().equals(
											city.getName()));
									flag = false;
									break;
								} while (true);
								if (flag) {
									matches.add(city);
									flag = true;
								}
							}
							// Pinyin words are tried when no name word matched or the name was
							// already taken. For example, pinyin "xi an" with prefix "an" fails
							// the whole-string check but matches the second word.
							if (!flag) {
								String pinyinWords[] = pinyin.split(" ");
								int pinyinWordCount = pinyinWords.length;
								int pinyinIndex = 0;
								do {
									if (pinyinIndex >= pinyinWordCount)
										break;
									String word = pinyinWords[pinyinIndex];
									boolean isNew = false;
									if (word.startsWith(prefix)
											&& city.getType() == 1) {
										Iterator pinyinIterator = matches
												.iterator();
										pinyinSearch: do {
											do {
												if (!pinyinIterator.hasNext()) {
													isNew = true;
													break pinyinSearch;
												}
											} while (!((CityListProto.City) pinyinIterator
													.next()).getName().equals(
													city.getName()));
											isNew = false;
											break;
										} while (true);
										if (isNew)
											matches.add(city);
										break;
									}
									pinyinIndex++;
								} while (true);
							}
							break;
						} while (true);
					} else if (city.getType() == 1) {
						Iterator matchIterator = matches.iterator();
						prefixSearch: do {
							do {
								if (!matchIterator.hasNext()) {
									k = 1;
									break prefixSearch;
								}
							} while (!((CityListProto.City) matchIterator.next())
									.getName().equals(city.getName()));
							k = 0;
							break;
						} while (true);
						// k is 1 only when no earlier match has the same name.
						if (k != 0)
							matches.add(city);
					}
					j++;
					continue;
				}
				results.values = matches;
				results.count = matches.size();
				break;
			} while (true);
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		// Replaces the adapter's list with the new one. A zero count invalidates the data set
		// instead of reporting a change.
		owner.filteredItems = (ArrayList) results.values;
		if (results.count > 0)
			owner.notifyDataSetChanged();
		else
			owner.notifyDataSetInvalidated();
	}
}
