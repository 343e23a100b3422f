create table if not exists Depts (id int, name varchar(100));
